/*
 * Builds and sends licensing requests of eight kinds, one public static method each, and every one
 * follows the same sequence. A method XORs its key with fixed constants to get one derived key per
 * value it needs. It passes some derived keys whole, and others split into 16-, 32- and 16-bit
 * parts, to static methods looked up through ReflectionHelper by a numeric constant and the key;
 * these calls yield a long stamp and five strings. Those values and the caller's arguments fill
 * the request object, and a further looked-up call supplies its build number. A last looked-up
 * call receives the request with its own derived key, and a field read from that call's result is
 * cast to the response type. Every failure inside the try blocks leaves through sneakyThrow, with
 * invocation wrappers removed first.
 */
package com.jetbrains.collections.proxy;

import com.intellij.ide.cache.ReflectionHelper;
import com.jetbrains.ls.requests.ObtainAgreementRequest;
import com.jetbrains.ls.requests.ObtainAnonTrialRequest;
import com.jetbrains.ls.requests.ObtainFreeLicenseRequest;
import com.jetbrains.ls.requests.ObtainLicenseRequest;
import com.jetbrains.ls.requests.ObtainTrialDryRunRequest;
import com.jetbrains.ls.requests.ObtainTrialRequest;
import com.jetbrains.ls.requests.ValidateKeyRequest;
import com.jetbrains.ls.requests.ValidateLicenseRequest;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ObtainAnonTrialResponse;
import com.jetbrains.ls.responses.ObtainFreeLicenseResponse;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.ValidateKeyResponse;
import com.jetbrains.ls.responses.ValidateLicenseResponse;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Holds only static methods, and the eight public ones share one template, so a change to the
 * sequence in one usually has to be repeated in the others.
 */
public class LicenseClient extends StringTable{

    /**
     * Requests an agreement. The key feeds every derived key and every lookup, while the nine
     * other arguments go straight into ObtainAgreementRequest alongside the looked-up values; the
     * four optional strings may be null and are passed on unchanged, in the order given.
     */
    public static ObtainAgreementResponse obtainAgreement(String firstText, String secondText, long key, @Nullable String firstOption, @Nullable String secondOption, @Nullable String thirdOption, @Nullable String fourthOption, long number, boolean flag) throws IOException, VerificationException {
        try {
            // Each derived key is the caller's key XORed with its own constant. XOR flips only the
            // bits set in the constant, and these constants fit in 48 bits, so the top 16 bits of
            // the key pass through unchanged into every derived key.
            long firstInfoKey = key ^ 0x2f34c3f4f45bL;
            long secondInfoKey = key ^ 0x7fe55a24b2a4L;
            // Splits the derived key into three pieces: bits 48-63 here, bits 16-47 on the next
            // line and bits 0-15 after that. For example, 0x000123456789ABCD gives high 0x0001,
            // mid 0x23456789 and low 0xABCD.
            int secondInfoHigh = (int) (secondInfoKey >>> 48);
            // Shifting left by 16 drops the top 16 bits, and the unsigned shift right by 32 leaves
            // the middle 32 bits in the low half, so the int cast loses nothing; a mid value with
            // bit 31 set becomes a negative int but keeps its bits.
            int secondInfoMid = (int) (secondInfoKey << 16 >>> 32);
            // Shifting left by 48 and then unsigned right by 48 clears all but the low 16 bits, so
            // the value lies in 0..65535; this is the same 16-32-16 layout that validateKey
            // reassembles from its own arguments.
            int secondInfoLow = (int) (secondInfoKey << 48 >>> 48);
            long thirdInfoKey = key ^ 0x35579332dceeL;
            int thirdInfoHigh = (int) (thirdInfoKey >>> 48);
            int thirdInfoMid = (int) (thirdInfoKey << 16 >>> 32);
            int thirdInfoLow = (int) (thirdInfoKey << 48 >>> 48);
            long fourthInfoKey = key ^ 0x492ca28c6993L;
            long fifthInfoKey = key ^ 0x6962bbefaf8fL;
            long buildNumberKey = key ^ 0x2cb9b93c3255L;
            long requestKey = key ^ 0x40e1cca4e6c5L;
            // The stamp comes from a looked-up static method called with no arguments. Invoke
            // returns an Object, so it is cast to Long and unboxed, and a null or non-Long result
            // raises an exception that the catch blocks below rethrow.
            long stamp = ((Long) ReflectionHelper.findMethod(5403586689767711164l, key).invoke(null, ReflectionHelper.noArgs())).longValue();
            // firstInfo, fourthInfo and fifthInfo each take one whole derived key, while
            // secondInfo and thirdInfo take the three split pieces. Each lookup must get its own
            // matching derived key, because swapping two of them changes what each call receives.
            String firstInfo = (String) ReflectionHelper.findMethod(5310128677785692910l, key).invoke(null, ReflectionHelper.args(firstInfoKey));
            // The high piece is passed as a char, so the looked-up method receives a char, an int
            // and an int. The high piece holds at most 16 bits, so the char cast keeps its full
            // value.
            String secondInfo = (String) ReflectionHelper.findMethod(5310182125335479071l, key).invoke(null, ReflectionHelper.args((char) secondInfoHigh, secondInfoMid, secondInfoLow));
            String thirdInfo = (String) ReflectionHelper.findMethod(5310240714887985648l, key).invoke(null, ReflectionHelper.args((char) thirdInfoHigh, thirdInfoMid, thirdInfoLow));
            String fourthInfo = (String) ReflectionHelper.findMethod(5309806030191593087l, key).invoke(null, ReflectionHelper.args(fourthInfoKey));
            String fifthInfo = (String) ReflectionHelper.findMethod(5309819630027155982l, key).invoke(null, ReflectionHelper.args(fifthInfoKey));
            // The ObtainAgreementRequest constructor fixes this order: stamp, firstText, the five
            // looked-up strings, secondText, the four options, number and flag. The caller's two
            // texts are therefore separated by the looked-up values.
            ObtainAgreementRequest obtainAgreementRequest = new ObtainAgreementRequest(stamp, firstText, firstInfo, secondInfo, thirdInfo, fourthInfo, fifthInfo, secondText, firstOption, secondOption, thirdOption, fourthOption, number, flag);
            // The build number is set after construction but before the request is handed on in
            // the next statement, so the request is sent with it filled in; this lookup is the
            // only one that uses buildNumberKey.
            obtainAgreementRequest.setBuildNumber((String) ReflectionHelper.findMethod(5309922512427412429l, key).invoke(null, ReflectionHelper.args(buildNumberKey)));
            // Sends the request: a looked-up method receives the request and requestKey, and the
            // looked-up field's get reads a value from whatever that method returns. The cast to
            // ObtainAgreementResponse follows, so a result of another type raises
            // ClassCastException, which the Throwable catch rethrows.
            return (ObtainAgreementResponse) ReflectionHelper.findField(5342970177251317313l, key).get(ReflectionHelper.findMethod(5310595095044152355l, key).invoke(null, ReflectionHelper.args(obtainAgreementRequest, requestKey)));
        } catch (InvocationTargetException e) {
            // A looked-up method that throws arrives here wrapped in InvocationTargetException.
            // Unwrapping it lets callers catch the original exception, such as the IOException or
            // VerificationException in the throws clause. This catch must come before the
            // Throwable catch, which would otherwise also match it.
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            // Anything else, such as a ClassCastException from the casts or an exception raised by
            // the lookups themselves, is rethrown as it is, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Requests a license with the same sequence as obtainAgreement, but with its own XOR constants
     * and lookup ids. The key is the sixth parameter here, so the key sits at a different
     * parameter position from method to method.
     */
    public static ObtainLicenseResponse obtainLicense(String firstText, String secondText, int firstCode, String thirdText, long number, long key, int secondCode) throws IOException, VerificationException {
        try {
            long firstInfoKey = key ^ 0x3f684fc5e5bcL;
            long secondInfoKey = key ^ 0x6fb9d615a343L;
            int secondInfoHigh = (int) (secondInfoKey >>> 48);
            int secondInfoMid = (int) (secondInfoKey << 16 >>> 32);
            int secondInfoLow = (int) (secondInfoKey << 48 >>> 48);
            long thirdInfoKey = key ^ 0x250b1f03cd09L;
            int thirdInfoHigh = (int) (thirdInfoKey >>> 48);
            int thirdInfoMid = (int) (thirdInfoKey << 16 >>> 32);
            int thirdInfoLow = (int) (thirdInfoKey << 48 >>> 48);
            long fourthInfoKey = key ^ 0x59702ebd7874L;
            long fifthInfoKey = key ^ 0x793e37debe68L;
            long buildNumberKey = key ^ 0x3ce5350d23b2L;
            long requestKey = key ^ 0x50bd4095f722L;
            long stamp = ((Long) ReflectionHelper.findMethod(6564688236681310299l, key).invoke(null, ReflectionHelper.noArgs())).longValue();
            String firstInfo = (String) ReflectionHelper.findMethod(6365360581963610889l, key).invoke(null, ReflectionHelper.args(firstInfoKey));
            String secondInfo = (String) ReflectionHelper.findMethod(6365449802430354168l, key).invoke(null, ReflectionHelper.args((char) secondInfoHigh, secondInfoMid, secondInfoLow));
            String thirdInfo = (String) ReflectionHelper.findMethod(6365507769206302743l, key).invoke(null, ReflectionHelper.args((char) thirdInfoHigh, thirdInfoMid, thirdInfoLow));
            String fourthInfo = (String) ReflectionHelper.findMethod(6365600781243848600l, key).invoke(null, ReflectionHelper.args(fourthInfoKey));
            String fifthInfo = (String) ReflectionHelper.findMethod(6365649570010708969l, key).invoke(null, ReflectionHelper.args(fifthInfoKey));
            // firstCode and secondCode are not adjacent in this call. thirdText and firstCode come
            // after secondText, and number sits between firstCode and secondCode.
            ObtainLicenseRequest obtainLicenseRequest = new ObtainLicenseRequest(stamp, firstText, firstInfo, secondInfo, thirdInfo, fourthInfo, fifthInfo, secondText, thirdText, firstCode, number, secondCode);
            obtainLicenseRequest.setBuildNumber((String) ReflectionHelper.findMethod(6365752555626363434l, key).invoke(null, ReflectionHelper.args(buildNumberKey)));
            return (ObtainLicenseResponse) ReflectionHelper.findField(6611595749386028966l, key).get(ReflectionHelper.findMethod(6364736666073615812l, key).invoke(null, ReflectionHelper.args(obtainLicenseRequest, requestKey)));
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Validates a license. Besides the stamp and the looked-up strings, the request carries five
     * caller texts, an int code and a long number.
     */
    public static ValidateLicenseResponse validateLicense(String firstText, long key, String secondText, String thirdText, String fourthText, int code, String fifthText, long number) throws IOException, VerificationException {
        try {
            long firstInfoKey = key ^ 0x26c1144140cfL;
            long secondInfoKey = key ^ 0x76108d910630L;
            int secondInfoHigh = (int) (secondInfoKey >>> 48);
            int secondInfoMid = (int) (secondInfoKey << 16 >>> 32);
            int secondInfoLow = (int) (secondInfoKey << 48 >>> 48);
            long thirdInfoKey = key ^ 0x3ca24487687aL;
            int thirdInfoHigh = (int) (thirdInfoKey >>> 48);
            int thirdInfoMid = (int) (thirdInfoKey << 16 >>> 32);
            int thirdInfoLow = (int) (thirdInfoKey << 48 >>> 48);
            long fourthInfoKey = key ^ 0x40d97539dd07L;
            long fifthInfoKey = key ^ 0x60976c5a1b1bL;
            long buildNumberKey = key ^ 0x254c6e8986c1L;
            long requestKey = key ^ 0x49141b115251L;
            long stamp = ((Long) ReflectionHelper.findMethod(-114441006378150616l, key).invoke(null, ReflectionHelper.noArgs())).longValue();
            String firstInfo = (String) ReflectionHelper.findMethod(-205665779328065926l, key).invoke(null, ReflectionHelper.args(firstInfoKey));
            String secondInfo = (String) ReflectionHelper.findMethod(-205609258527115381l, key).invoke(null, ReflectionHelper.args((char) secondInfoHigh, secondInfoMid, secondInfoLow));
            String thirdInfo = (String) ReflectionHelper.findMethod(-205535839046644380l, key).invoke(null, ReflectionHelper.args((char) thirdInfoHigh, thirdInfoMid, thirdInfoLow));
            String fourthInfo = (String) ReflectionHelper.findMethod(-205985229335579925l, key).invoke(null, ReflectionHelper.args(fourthInfoKey));
            String fifthInfo = (String) ReflectionHelper.findMethod(-205954848982589798l, key).invoke(null, ReflectionHelper.args(fifthInfoKey));
            // Unlike most methods here, secondText and thirdText come directly after firstText,
            // before the five looked-up strings, while fourthText and fifthText follow them.
            ValidateLicenseRequest validateLicenseRequest = new ValidateLicenseRequest(stamp, firstText, secondText, thirdText, firstInfo, secondInfo, thirdInfo, fourthInfo, fifthInfo, fourthText, fifthText, code, number);
            validateLicenseRequest.setBuildNumber((String) ReflectionHelper.findMethod(-205851041451712679l, key).invoke(null, ReflectionHelper.args(buildNumberKey)));
            return (ValidateLicenseResponse) ReflectionHelper.findField(-94009460939840811l, key).get(ReflectionHelper.findMethod(-205177734593484617l, key).invoke(null, ReflectionHelper.args(validateLicenseRequest, requestKey)));
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes its key as three parts instead of one long: keyHigh as a char, and keyMid and keyLow
     * as ints, mixed in among the other parameters. Once rebuilt, the key is used exactly as in
     * the other methods.
     */
    public static ValidateKeyResponse validateKey(char keyHigh, int keyMid, String firstText, int keyLow, String secondText, String thirdText, int code, String fourthText, long number) throws IOException, VerificationException {
        try {
            // the key arrives split into a 16-bit, a 32-bit and a 16-bit part
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            // In the rebuild above, keyMid is widened with sign extension, so the left shift by 32
            // first discards those copied sign bits, and the unsigned shift by 16 then places it
            // at bits 16-47. keyLow likewise keeps only its low 16 bits, so an int of -1
            // contributes 0xFFFF, not 64 set bits. The parts 0x0001, 0x23456789 and 0xABCD give
            // 0x000123456789ABCD.
            long firstInfoKey = key ^ 0x371d908d3f45L;
            long secondInfoKey = key ^ 0x67cc095d79baL;
            int secondInfoHigh = (int) (secondInfoKey >>> 48);
            int secondInfoMid = (int) (secondInfoKey << 16 >>> 32);
            int secondInfoLow = (int) (secondInfoKey << 48 >>> 48);
            long thirdInfoKey = key ^ 0x2d7ec04b17f0L;
            int thirdInfoHigh = (int) (thirdInfoKey >>> 48);
            int thirdInfoMid = (int) (thirdInfoKey << 16 >>> 32);
            int thirdInfoLow = (int) (thirdInfoKey << 48 >>> 48);
            long fourthInfoKey = key ^ 0x5105f1f5a28dL;
            long fifthInfoKey = key ^ 0x714be8966491L;
            long buildNumberKey = key ^ 0x3490ea45f94bL;
            long requestKey = key ^ 0x58c89fdd2ddbL;
            // From here on the body matches the other methods, differing only in constants, lookup
            // ids and the ValidateKeyRequest argument list.
            long stamp = ((Long) ReflectionHelper.findMethod(-9087281778949100894l, key).invoke(null, ReflectionHelper.noArgs())).longValue();
            String firstInfo = (String) ReflectionHelper.findMethod(-9029921982216527376l, key).invoke(null, ReflectionHelper.args(firstInfoKey));
            String secondInfo = (String) ReflectionHelper.findMethod(-9029833064620374015l, key).invoke(null, ReflectionHelper.args((char) secondInfoHigh, secondInfoMid, secondInfoLow));
            String thirdInfo = (String) ReflectionHelper.findMethod(-9029756960759663890l, key).invoke(null, ReflectionHelper.args((char) thirdInfoHigh, thirdInfoMid, thirdInfoLow));
            String fourthInfo = (String) ReflectionHelper.findMethod(-9030244627672347295l, key).invoke(null, ReflectionHelper.args(fourthInfoKey));
            String fifthInfo = (String) ReflectionHelper.findMethod(-9030177967739510512l, key).invoke(null, ReflectionHelper.args(fifthInfoKey));
            // The request takes firstText, then the looked-up strings, then secondText, thirdText
            // and fourthText, then code and number. The split key parts themselves are not passed
            // on.
            ValidateKeyRequest validateKeyRequest = new ValidateKeyRequest(stamp, firstText, firstInfo, secondInfo, thirdInfo, fourthInfo, fifthInfo, secondText, thirdText, fourthText, code, number);
            validateKeyRequest.setBuildNumber((String) ReflectionHelper.findMethod(-9030075362932154157l, key).invoke(null, ReflectionHelper.args(buildNumberKey)));
            return (ValidateKeyResponse) ReflectionHelper.findField(-9135530711943750305l, key).get(ReflectionHelper.findMethod(-9030528471378421955l, key).invoke(null, ReflectionHelper.args(validateKeyRequest, requestKey)));
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a dry-run trial request but returns ObtainTrialResponse, the same response type as
     * obtainTrial. The nullable option is passed through unchanged, and the key is the last
     * parameter.
     */
    public static ObtainTrialResponse obtainTrialDryRun(String firstText, String secondText, int code, String thirdText, long number, @Nullable String option, long key) throws IOException, VerificationException {
        try {
            long firstInfoKey = key ^ 0x2a42e2265fe8L;
            long secondInfoKey = key ^ 0x7a937bf61917L;
            int secondInfoHigh = (int) (secondInfoKey >>> 48);
            int secondInfoMid = (int) (secondInfoKey << 16 >>> 32);
            int secondInfoLow = (int) (secondInfoKey << 48 >>> 48);
            long thirdInfoKey = key ^ 0x3021b2e0775dL;
            int thirdInfoHigh = (int) (thirdInfoKey >>> 48);
            int thirdInfoMid = (int) (thirdInfoKey << 16 >>> 32);
            int thirdInfoLow = (int) (thirdInfoKey << 48 >>> 48);
            long fourthInfoKey = key ^ 0x4c5a835ec220L;
            long fifthInfoKey = key ^ 0x6c149a3d043cL;
            long buildNumberKey = key ^ 0x29cf98ee99e6L;
            long requestKey = key ^ 0x4597ed764d76L;
            long stamp = ((Long) ReflectionHelper.findMethod(-2211724808952968689l, key).invoke(null, ReflectionHelper.noArgs())).longValue();
            String firstInfo = (String) ReflectionHelper.findMethod(-2161067479330897571l, key).invoke(null, ReflectionHelper.args(firstInfoKey));
            String secondInfo = (String) ReflectionHelper.findMethod(-2161010990952306516l, key).invoke(null, ReflectionHelper.args((char) secondInfoHigh, secondInfoMid, secondInfoLow));
            String thirdInfo = (String) ReflectionHelper.findMethod(-2160946352989384125l, key).invoke(null, ReflectionHelper.args((char) thirdInfoHigh, thirdInfoMid, thirdInfoLow));
            String fourthInfo = (String) ReflectionHelper.findMethod(-2160816302139200052l, key).invoke(null, ReflectionHelper.args(fourthInfoKey));
            String fifthInfo = (String) ReflectionHelper.findMethod(-2160811223493869123l, key).invoke(null, ReflectionHelper.args(fifthInfoKey));
            // secondText is passed before firstText here, the reverse of the parameter order;
            // obtainTrial passes them the same way.
            ObtainTrialDryRunRequest obtainTrialDryRunRequest = new ObtainTrialDryRunRequest(stamp, secondText, firstText, firstInfo, secondInfo, thirdInfo, fourthInfo, fifthInfo, thirdText, code, number, option);
            obtainTrialDryRunRequest.setBuildNumber((String) ReflectionHelper.findMethod(-2160699698514018178l, key).invoke(null, ReflectionHelper.args(buildNumberKey)));
            return (ObtainTrialResponse) ReflectionHelper.findField(-2191829806939587086l, key).get(ReflectionHelper.findMethod(-2161724058547554416l, key).invoke(null, ReflectionHelper.args(obtainTrialDryRunRequest, requestKey)));
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Works like obtainTrialDryRun but with an extra items list. The list is a raw List whose
     * elements are not checked here, and whatever the caller passes, empty or null included, goes
     * to the ObtainTrialRequest constructor unchanged.
     */
    public static ObtainTrialResponse obtainTrial(String firstText, String secondText, int code, String thirdText, long number, List items, @Nullable String option, long key) throws IOException, VerificationException {
        try {
            long firstInfoKey = key ^ 0x370b5bdd8416L;
            long secondInfoKey = key ^ 0x67dac20dc2e9L;
            int secondInfoHigh = (int) (secondInfoKey >>> 48);
            int secondInfoMid = (int) (secondInfoKey << 16 >>> 32);
            int secondInfoLow = (int) (secondInfoKey << 48 >>> 48);
            long thirdInfoKey = key ^ 0x2d680b1baca3L;
            int thirdInfoHigh = (int) (thirdInfoKey >>> 48);
            int thirdInfoMid = (int) (thirdInfoKey << 16 >>> 32);
            int thirdInfoLow = (int) (thirdInfoKey << 48 >>> 48);
            long fourthInfoKey = key ^ 0x51133aa519deL;
            long fifthInfoKey = key ^ 0x715d23c6dfc2L;
            long buildNumberKey = key ^ 0x348621154218L;
            long requestKey = key ^ 0x58de548d9688L;
            long stamp = ((Long) ReflectionHelper.findMethod(4229017800918389233l, key).invoke(null, ReflectionHelper.noArgs())).longValue();
            String firstInfo = (String) ReflectionHelper.findMethod(4178291358897707683l, key).invoke(null, ReflectionHelper.args(firstInfoKey));
            String secondInfo = (String) ReflectionHelper.findMethod(4178380295762441042l, key).invoke(null, ReflectionHelper.args((char) secondInfoHigh, secondInfoMid, secondInfoLow));
            String thirdInfo = (String) ReflectionHelper.findMethod(4178456395355490749l, key).invoke(null, ReflectionHelper.args((char) thirdInfoHigh, thirdInfoMid, thirdInfoLow));
            String fourthInfo = (String) ReflectionHelper.findMethod(4178531540997076530l, key).invoke(null, ReflectionHelper.args(fourthInfoKey));
            String fifthInfo = (String) ReflectionHelper.findMethod(4178598205417806403l, key).invoke(null, ReflectionHelper.args(fifthInfoKey));
            // As in the dry run, secondText comes before firstText, and items sits between number
            // and option.
            ObtainTrialRequest obtainTrialRequest = new ObtainTrialRequest(stamp, secondText, firstText, firstInfo, secondInfo, thirdInfo, fourthInfo, fifthInfo, thirdText, code, number, items, option);
            obtainTrialRequest.setBuildNumber((String) ReflectionHelper.findMethod(4178700932667448192l, key).invoke(null, ReflectionHelper.args(buildNumberKey)));
            return (ObtainTrialResponse) ReflectionHelper.findField(4209479369237423628l, key).get(ReflectionHelper.findMethod(4178810651497507950l, key).invoke(null, ReflectionHelper.args(obtainTrialRequest, requestKey)));
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The smallest request: besides the stamp, the looked-up strings and the build number, it
     * carries only firstText, secondText, code and number, and none of these parameters is
     * annotated as nullable.
     */
    public static ObtainAnonTrialResponse obtainAnonTrial(String firstText, int code, String secondText, long number, long key) throws IOException, VerificationException {
        try {
            long firstInfoKey = key ^ 0x34021df3bcdfL;
            long secondInfoKey = key ^ 0x64d38423fa20L;
            int secondInfoHigh = (int) (secondInfoKey >>> 48);
            int secondInfoMid = (int) (secondInfoKey << 16 >>> 32);
            int secondInfoLow = (int) (secondInfoKey << 48 >>> 48);
            long thirdInfoKey = key ^ 0x2e614d35946aL;
            int thirdInfoHigh = (int) (thirdInfoKey >>> 48);
            int thirdInfoMid = (int) (thirdInfoKey << 16 >>> 32);
            int thirdInfoLow = (int) (thirdInfoKey << 48 >>> 48);
            long fourthInfoKey = key ^ 0x521a7c8b2117L;
            long fifthInfoKey = key ^ 0x725465e8e70bL;
            long buildNumberKey = key ^ 0x378f673b7ad1L;
            long requestKey = key ^ 0x5bd712a3ae41L;
            long stamp = ((Long) ReflectionHelper.findMethod(178312481564092728l, key).invoke(null, ReflectionHelper.noArgs())).longValue();
            String firstInfo = (String) ReflectionHelper.findMethod(87053640677761642l, key).invoke(null, ReflectionHelper.args(firstInfoKey));
            String secondInfo = (String) ReflectionHelper.findMethod(87140372278889371l, key).invoke(null, ReflectionHelper.args((char) secondInfoHigh, secondInfoMid, secondInfoLow));
            String thirdInfo = (String) ReflectionHelper.findMethod(87214350094414196l, key).invoke(null, ReflectionHelper.args((char) thirdInfoHigh, thirdInfoMid, thirdInfoLow));
            String fourthInfo = (String) ReflectionHelper.findMethod(86733073995747067l, key).invoke(null, ReflectionHelper.args(fourthInfoKey));
            String fifthInfo = (String) ReflectionHelper.findMethod(86799729898119818l, key).invoke(null, ReflectionHelper.args(fifthInfoKey));
            // firstText goes before the looked-up strings and secondText after them, followed by
            // code and number.
            ObtainAnonTrialRequest obtainAnonTrialRequest = new ObtainAnonTrialRequest(stamp, firstText, firstInfo, secondInfo, thirdInfo, fourthInfo, fifthInfo, secondText, code, number);
            obtainAnonTrialRequest.setBuildNumber((String) ReflectionHelper.findMethod(86898057015370569l, key).invoke(null, ReflectionHelper.args(buildNumberKey)));
            return (ObtainAnonTrialResponse) ReflectionHelper.findField(189731897123102405l, key).get(ReflectionHelper.findMethod(87570796667376807l, key).invoke(null, ReflectionHelper.args(obtainAnonTrialRequest, requestKey)));
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Requests a free license. Like obtainTrial it forwards a raw items list, and here the key is
     * the second parameter.
     */
    public static ObtainFreeLicenseResponse obtainFreeLicense(String firstText, long key, String secondText, int code, String thirdText, long number, List items) throws IOException, VerificationException {
        try {
            long firstInfoKey = key ^ 0x30f9a4566a90L;
            long secondInfoKey = key ^ 0x60283d862c6fL;
            int secondInfoHigh = (int) (secondInfoKey >>> 48);
            int secondInfoMid = (int) (secondInfoKey << 16 >>> 32);
            int secondInfoLow = (int) (secondInfoKey << 48 >>> 48);
            long thirdInfoKey = key ^ 0x2a9af4904225L;
            int thirdInfoHigh = (int) (thirdInfoKey >>> 48);
            int thirdInfoMid = (int) (thirdInfoKey << 16 >>> 32);
            int thirdInfoLow = (int) (thirdInfoKey << 48 >>> 48);
            long fourthInfoKey = key ^ 0x56e1c52ef758L;
            long fifthInfoKey = key ^ 0x76afdc4d3144L;
            long buildNumberKey = key ^ 0x3374de9eac9eL;
            long requestKey = key ^ 0x5f2cab06780eL;
            long stamp = ((Long) ReflectionHelper.findMethod(-3155199547982954633l, key).invoke(null, ReflectionHelper.noArgs())).longValue();
            String firstInfo = (String) ReflectionHelper.findMethod(-2919948666537675739l, key).invoke(null, ReflectionHelper.args(firstInfoKey));
            String secondInfo = (String) ReflectionHelper.findMethod(-2919861638584427052l, key).invoke(null, ReflectionHelper.args((char) secondInfoHigh, secondInfoMid, secondInfoLow));
            String thirdInfo = (String) ReflectionHelper.findMethod(-2919779485822458053l, key).invoke(null, ReflectionHelper.args((char) thirdInfoHigh, thirdInfoMid, thirdInfoLow));
            String fourthInfo = (String) ReflectionHelper.findMethod(-2919696233059673932l, key).invoke(null, ReflectionHelper.args(fourthInfoKey));
            String fifthInfo = (String) ReflectionHelper.findMethod(-2919639743601265467l, key).invoke(null, ReflectionHelper.args(fifthInfoKey));
            // items is the last constructor argument, after code and number, and thirdText comes
            // directly after secondText.
            ObtainFreeLicenseRequest obtainFreeLicenseRequest = new ObtainFreeLicenseRequest(stamp, firstText, firstInfo, secondInfo, thirdInfo, fourthInfo, fifthInfo, secondText, thirdText, code, number, items);
            obtainFreeLicenseRequest.setBuildNumber((String) ReflectionHelper.findMethod(-2919531398971296506l, key).invoke(null, ReflectionHelper.args(buildNumberKey)));
            // The response is read and cast exactly as in the other methods, so a failure here
            // also reaches callers through the catches below.
            return (ObtainFreeLicenseResponse) ReflectionHelper.findField(-3103801633009530742l, key).get(ReflectionHelper.findMethod(-2920555945838034200l, key).invoke(null, ReflectionHelper.args(obtainFreeLicenseRequest, requestKey)));
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable, checked or not,
        // is thrown as it is without wrapping. The method never returns its RuntimeException; that
        // return type exists so callers can write throw sneakyThrow(...) and the compiler accepts
        // the branch as ended.
        throw (T) thrown;
    }

}
