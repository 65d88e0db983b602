/*
 * Builds ping, obtain-ticket, prolong-ticket and release-ticket requests and fills their fields
 * with values from methods that Reflect resolves from a numeric id and a per-call long key. Each
 * request is then handed to a send call that is also resolved through Reflect. sendRequest posts a
 * request and reads the response from the result. When CodecException.marker() is non-null and the
 * response code is OK, it requires a signature, verifies it over the response's signed data, and
 * rejects a signature whose leading number is below the current time. The public methods derive
 * their sub-keys by XOR with constants, and some split a sub-key into a char, an int and a char
 * for the next call. Message strings come from a three-entry table filled by the static blocks and
 * decoded on demand by decodeString, and each public method passes every failure on unchanged
 * through rethrow.
 */
package com.jetbrains.crypto.signing;

import com.jetbrains.codeWithMe.model.Reflect;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no instance state; every method and field is static, so the class is used without creating
 * instances.
 */
public class TicketClient extends ClientBase {

	// Members are resolved by id through Reflect and called reflectively.
	public static PingResponse sendPing(String serverUrl, String endpointSuffix, long expirationTimestamp, Map extraParameters) throws CodecException, IOException {
		// Fills a fresh PingRequest in a fixed order, then sends it: a value computed from
		// derivedKey and endpointSuffix, values from generatedKey and environmentKey, the suffix
		// itself, the build number, the current time and the extra parameters. Every Reflect
		// lookup in this method is keyed by expirationTimestamp, and every sub-key is that same
		// value XORed with a different constant.
		try {
			// Each constant fits in 48 bits, so the XOR changes only the low 48 bits, and the top
			// 16 bits of expirationTimestamp pass into every sub-key unchanged.
			long derivedKey = expirationTimestamp ^ 0x6065cb8baa44L;
			long generatedKey = expirationTimestamp ^ 0x14207bbf7bfdL;
			long environmentKey = expirationTimestamp ^ 0x5867cdcc025dL;
			long buildNumberKey = expirationTimestamp ^ 0x4e5a86efa868L;
			long sendKey = expirationTimestamp ^ 0x63eb40c9f448L;
			// Splits sendKey into its top 16 bits, the 32 bits below them and the low 16 bits. For
			// 0x0001_2345_6789_ABCD this gives 0x0001, 0x23456789 and 0xABCD, passed on as char,
			// int and char and rejoined the way sendRequest does it.
			int sendKeyHigh = (int) (sendKey >>> 48);
			int sendKeyMiddle = (int) (sendKey << 16 >>> 32);
			int sendKeyLow = (int) (sendKey << 48 >>> 48);
			PingRequest pingRequest = new PingRequest();
			// derivedKey travels together with endpointSuffix, so the suffix reaches the request
			// twice: through this derived value and directly a few steps below.
			Object[] derivedArgs = Reflect.args(derivedKey, endpointSuffix);
			// Reflect.method takes a member id and this method's key; each step uses its own id,
			// all with the same expirationTimestamp.
			Method derivedMethod = Reflect.method(-7447638119322909232L, expirationTimestamp);
			Object derivedValue;
			try {
				// Null receiver means a static call. An InvocationTargetException is unwrapped so
				// the outer catch sees the invoked method's own exception, not the reflection
				// wrapper.
				derivedValue = derivedMethod.invoke(null, derivedArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] setDerivedArgs = Reflect.args(derivedValue);
			Method setDerivedMethod = Reflect.method(-7380039291352197146L, expirationTimestamp);
			try {
				// Invoked on pingRequest, so the resolved member must be an instance method
				// applicable to PingRequest, with the value from the previous step as its only
				// argument.
				setDerivedMethod.invoke(pingRequest, setDerivedArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] generatedArgs = Reflect.args(generatedKey);
			Method generatedMethod = Reflect.method(-7379376479231345389L, expirationTimestamp);
			Object generatedValue;
			try {
				// Same static-call pattern as above, with generatedKey as the sole argument; the
				// result is kept as Object and goes straight into the next setter.
				generatedValue = generatedMethod.invoke(null, generatedArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] setGeneratedArgs = Reflect.args(generatedValue);
			Method setGeneratedMethod = Reflect.method(-7379294096877365362L, expirationTimestamp);
			try {
				setGeneratedMethod.invoke(pingRequest, setGeneratedArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] environmentArgs = Reflect.args(environmentKey);
			Method environmentMethod = Reflect.method(-7379263981915409737L, expirationTimestamp);
			Object environmentValue;
			try {
				environmentValue = environmentMethod.invoke(null, environmentArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] setEnvironmentArgs = Reflect.args(environmentValue);
			Method setEnvironmentMethod = Reflect.method(-7379155605845554985L, expirationTimestamp);
			try {
				setEnvironmentMethod.invoke(pingRequest, setEnvironmentArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The raw endpointSuffix is stored here in addition to the value derived from it
			// earlier.
			Object[] setSuffixArgs = Reflect.args(endpointSuffix);
			Method setSuffixMethod = Reflect.method(-7379651845512783173L, expirationTimestamp);
			try {
				setSuffixMethod.invoke(pingRequest, setSuffixArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] buildNumberArgs = Reflect.args(buildNumberKey);
			Method buildNumberMethod = Reflect.method(-7268969055499392512L, expirationTimestamp);
			String buildNumber;
			try {
				// The cast means the resolved method must return a String or null; any other type
				// throws ClassCastException, which the outer catch passes on.
				buildNumber = (String) buildNumberMethod.invoke(null, buildNumberArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Only the build number goes through the ordinary setter; every other field is set
			// reflectively.
			pingRequest.setBuildNumber(buildNumber);
			Object[] currentTimeArgs = Reflect.noArgs();
			Method currentTimeMethod = Reflect.method(-7260437420430808800L, expirationTimestamp);
			long currentTime;
			try {
				// Unboxing the returned Long throws NullPointerException if the resolved method
				// returns null.
				currentTime = (Long) currentTimeMethod.invoke(null, currentTimeArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] setTimeArgs = Reflect.args(currentTime);
			Method setTimeMethod = Reflect.method(-7379570642000725025L, expirationTimestamp);
			try {
				setTimeMethod.invoke(pingRequest, setTimeArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The map is handed over as received; whether null or an empty map is accepted is up
			// to the resolved method.
			Object[] extraArgs = Reflect.args(extraParameters);
			Method extraMethod = Reflect.method(-7379566837418242602L, expirationTimestamp);
			try {
				extraMethod.invoke(pingRequest, extraArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The argument order char, String, int, request, char matches sendRequest's parameter
			// list, with the split sendKey placed around the URL and the request.
			Object[] sendArgs = Reflect.args((char) sendKeyHigh, serverUrl, sendKeyMiddle, pingRequest, (char) sendKeyLow);
			Method sendMethod = Reflect.method(-7379438247224943691L, expirationTimestamp);
			Object response;
			try {
				response = sendMethod.invoke(null, sendArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// A response of another type fails here with ClassCastException; a null result would
			// pass the cast and be returned as null.
			return (PingResponse) response;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Unlike sendPing, collects the current time and four String values first and passes them,
	 * with the caller's website name, product code, id and floating flag, to the
	 * ObtainTicketRequest constructor. Only the build number and extra parameters are added after
	 * construction. Every lookup here uses version as its key.
	 */
	public static ObtainTicketResponse obtainTicket(String serverUrl, String websiteName, int productCode, long version, int salesforceId, boolean floating, Map extraParameters) throws CodecException, IOException {
		try {
			long derivedKey = version ^ 0x728857a616e5L;
			long generatedKey = version ^ 0x4a8a51e1befcL;
			long environmentKey = version ^ 0x6cde792c75cL;
			// compositeKey is split into three parts like sendKey and passed as char, int, char to
			// the method that produces the fourth constructor string.
			long compositeKey = version ^ 0x42436d2ceb48L;
			int compositeHigh = (int) (compositeKey >>> 48);
			int compositeMiddle = (int) (compositeKey << 16 >>> 32);
			int compositeLow = (int) (compositeKey << 48 >>> 48);
			long buildNumberKey = version ^ 0x5cb71ac214c9L;
			long sendKey = version ^ 0x7106dce448e9L;
			int sendKeyHigh = (int) (sendKey >>> 48);
			int sendKeyMiddle = (int) (sendKey << 16 >>> 32);
			int sendKeyLow = (int) (sendKey << 48 >>> 48);
			Object[] currentTimeArgs = Reflect.noArgs();
			// The time is read before any other value, so the request carries the time at the
			// start of this call, not at sending.
			Method currentTimeMethod = Reflect.method(2854345722057790849L, version);
			long currentTime;
			try {
				currentTime = (Long) currentTimeMethod.invoke(null, currentTimeArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] derivedArgs = Reflect.args(derivedKey, websiteName);
			Method derivedMethod = Reflect.method(2595690197453912433L, version);
			String derivedValue;
			try {
				// Results here are cast to String because they fill the String parameters of the
				// request constructor.
				derivedValue = (String) derivedMethod.invoke(null, derivedArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] generatedArgs = Reflect.args(generatedKey);
			Method generatedMethod = Reflect.method(2681476231734840854L, version);
			String generatedValue;
			try {
				generatedValue = (String) generatedMethod.invoke(null, generatedArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] environmentArgs = Reflect.args(environmentKey);
			Method environmentMethod = Reflect.method(2681368960991445426L, version);
			String environmentValue;
			try {
				environmentValue = (String) environmentMethod.invoke(null, environmentArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] compositeArgs = Reflect.args((char) compositeHigh, compositeMiddle, (char) compositeLow);
			Method compositeMethod = Reflect.method(2863761937370721696L, version);
			String compositeValue;
			try {
				compositeValue = (String) compositeMethod.invoke(null, compositeArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Constructor order matters: time, website name, product code, id, floating flag, then
			// the four computed strings in the order they were produced.
			ObtainTicketRequest obtainTicketRequest = new ObtainTicketRequest(
				currentTime,
				websiteName,
				productCode,
				salesforceId,
				floating,
				derivedValue,
				generatedValue,
				environmentValue,
				compositeValue
			);
			Object[] buildNumberArgs = Reflect.args(buildNumberKey);
			Method buildNumberMethod = Reflect.method(2863864700390299297L, version);
			String buildNumber;
			try {
				buildNumber = (String) buildNumberMethod.invoke(null, buildNumberArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			obtainTicketRequest.setBuildNumber(buildNumber);
			Object[] extraArgs = Reflect.args(extraParameters);
			Method extraMethod = Reflect.method(2681772506314142071L, version);
			try {
				// Invoked on the finished request, so the extra parameters are applied after the
				// constructor and the build-number setter.
				extraMethod.invoke(obtainTicketRequest, extraArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] sendArgs = Reflect.args((char) sendKeyHigh, serverUrl, sendKeyMiddle, obtainTicketRequest, (char) sendKeyLow);
			Method sendMethod = Reflect.method(2681870413261465364L, version);
			Object response;
			try {
				response = sendMethod.invoke(null, sendArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			return (ObtainTicketResponse) response;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Takes its key as two chars and an int spread among the other arguments, the same split the
	 * other methods produce, and rejoins it before any lookup. After that it follows
	 * obtainTicket's steps with its own constants and ids.
	 */
	public static ProlongTicketResponse prolongTicket(char timestampFragment, String serverUrl, String ticketId, String websiteName, int middle, Map map, char timestampFragment2) throws CodecException, IOException {
		try {
			// Rebuilds the 48-bit key from its three parts
			long version = (((long) timestampFragment) << 48) | (((long) middle) << 32 >>> 16) | (((long) timestampFragment2) << 48 >>> 48);
			// These constants differ from obtainTicket's, so the same key gives different sub-keys
			// in each method.
			long derivedKey = version ^ 0x3047ff2b6a59L;
			long generatedKey = version ^ 0x845f96cc240L;
			long environmentKey = version ^ 0x44024f1fbbe0L;
			long compositeKey = version ^ 0x8cc5a197f4L;
			int compositeHigh = (int) (compositeKey >>> 48);
			int compositeMiddle = (int) (compositeKey << 16 >>> 32);
			int compositeLow = (int) (compositeKey << 48 >>> 48);
			long buildNumberKey = version ^ 0x1e78b24f6875L;
			long sendKey = version ^ 0x33c974693455L;
			int sendKeyHigh = (int) (sendKey >>> 48);
			int sendKeyMiddle = (int) (sendKey << 16 >>> 32);
			int sendKeyLow = (int) (sendKey << 48 >>> 48);

			Object[] currentTimeArgs = Reflect.noArgs();
			Method currentTimeMethod = Reflect.method(6566510490328262973L, version);
			long currentTime;
			try {
				currentTime = (Long) currentTimeMethod.invoke(null, currentTimeArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] derivedArgs = Reflect.args(derivedKey, websiteName);
			Method derivedMethod = Reflect.method(6393418999521691085L, version);
			String derivedValue;
			try {
				derivedValue = (String) derivedMethod.invoke(null, derivedArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] generatedArgs = Reflect.args(generatedKey);
			Method generatedMethod = Reflect.method(6452187820931429034L, version);
			String generatedValue;
			try {
				generatedValue = (String) generatedMethod.invoke(null, generatedArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] environmentArgs = Reflect.args(environmentKey);
			Method environmentMethod = Reflect.method(6452075049391897870L, version);
			String environmentValue;
			try {
				environmentValue = (String) environmentMethod.invoke(null, environmentArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] compositeArgs = Reflect.args((char) compositeHigh, compositeMiddle, (char) compositeLow);
			Method compositeMethod = Reflect.method(6557912311695757596L, version);
			String compositeValue;
			try {
				compositeValue = (String) compositeMethod.invoke(null, compositeArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The ticket id and website name go into the constructor together with the four
			// computed strings; the build number is set afterwards.
			ProlongTicketRequest prolongTicketRequest = new ProlongTicketRequest(currentTime, ticketId, websiteName, derivedValue, generatedValue, environmentValue, compositeValue);
			Object[] buildNumberArgs = Reflect.args(buildNumberKey);
			Method buildNumberMethod = Reflect.method(6557873320376019485L, version);
			String buildNumber;
			try {
				buildNumber = (String) buildNumberMethod.invoke(null, buildNumberArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			prolongTicketRequest.setBuildNumber(buildNumber);
			Object[] extraArgs = Reflect.args(map);
			Method extraMethod = Reflect.method(6452483083241131467L, version);
			try {
				extraMethod.invoke(prolongTicketRequest, extraArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] sendArgs = Reflect.args((char) sendKeyHigh, serverUrl, sendKeyMiddle, prolongTicketRequest, (char) sendKeyLow);
			Method sendMethod = Reflect.method(6452435751573986216L, version);
			Object response;
			try {
				response = sendMethod.invoke(null, sendArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			return (ProlongTicketResponse) response;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Same steps as prolongTicket with its own constants and ids. The key parts arrive as the
	 * third, sixth and seventh parameters, so callers must follow this method's order, not
	 * prolongTicket's.
	 */
	public static ReleaseTicketResponse releaseTicket(String ticketId, String serverUrl, char timestampFragment, String websiteName, Map map, int middle, char timestampFragment2) throws CodecException, IOException {
		try {
			// Rebuilds the 48-bit key from its three parts
			long version = (((long) timestampFragment) << 48) | (((long) middle) << 32 >>> 16) | (((long) timestampFragment2) << 48 >>> 48);
			long derivedKey = version ^ 0x5d7d7f98955fL;
			long generatedKey = version ^ 0x657f79df3d46L;
			long environmentKey = version ^ 0x2938cfac44e6L;
			long compositeKey = version ^ 0x6db6451268f2L;
			int compositeHigh = (int) (compositeKey >>> 48);
			int compositeMiddle = (int) (compositeKey << 16 >>> 32);
			int compositeLow = (int) (compositeKey << 48 >>> 48);
			long buildNumberKey = version ^ 0x734232fc9773L;
			long sendKey = version ^ 0x5ef3f4dacb53L;
			int sendKeyHigh = (int) (sendKey >>> 48);
			int sendKeyMiddle = (int) (sendKey << 16 >>> 32);
			int sendKeyLow = (int) (sendKey << 48 >>> 48);

			Object[] currentTimeArgs = Reflect.noArgs();
			Method currentTimeMethod = Reflect.method(-6618457765250099653L, version);
			long currentTime;
			try {
				currentTime = (Long) currentTimeMethod.invoke(null, currentTimeArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] derivedArgs = Reflect.args(derivedKey, websiteName);
			Method derivedMethod = Reflect.method(-6359204108443141429L, version);
			String derivedValue;
			try {
				derivedValue = (String) derivedMethod.invoke(null, derivedArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] generatedArgs = Reflect.args(generatedKey);
			Method generatedMethod = Reflect.method(-6445588289531687508L, version);
			String generatedValue;
			try {
				generatedValue = (String) generatedMethod.invoke(null, generatedArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] environmentArgs = Reflect.args(environmentKey);
			Method environmentMethod = Reflect.method(-6445762500559781368L, version);
			String environmentValue;
			try {
				environmentValue = (String) environmentMethod.invoke(null, environmentArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] compositeArgs = Reflect.args((char) compositeHigh, compositeMiddle, (char) compositeLow);
			Method compositeMethod = Reflect.method(-6628155459801272806L, version);
			String compositeValue;
			try {
				compositeValue = (String) compositeMethod.invoke(null, compositeArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// As in prolongTicket, the time and the four computed strings are passed to the
			// constructor, and the build number and map are applied afterwards.
			ReleaseTicketRequest releaseTicketRequest = new ReleaseTicketRequest(currentTime, websiteName, serverUrl, derivedValue, generatedValue, environmentValue, compositeValue);
			Object[] buildNumberArgs = Reflect.args(buildNumberKey);
			Method buildNumberMethod = Reflect.method(-6628082382522690277L, version);
			String buildNumber;
			try {
				buildNumber = (String) buildNumberMethod.invoke(null, buildNumberArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			releaseTicketRequest.setBuildNumber(buildNumber);
			Object[] extraArgs = Reflect.args(map);
			Method extraMethod = Reflect.method(-6445286481685777715L, version);
			try {
				extraMethod.invoke(releaseTicketRequest, extraArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] sendArgs = Reflect.args((char) sendKeyHigh, ticketId, sendKeyMiddle, releaseTicketRequest, (char) sendKeyLow);
			Method sendMethod = Reflect.method(-6445278769054030674L, version);
			Object response;
			try {
				response = sendMethod.invoke(null, sendArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			return (ReleaseTicketResponse) response;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Posts the request and, when verification is on, checks the response before returning it.
	 * postKey and verifyKey are XOR variants of the rejoined key. A response is returned without
	 * checks when marker() is null or its code is not OK, so only successful responses must carry
	 * a valid, unexpired signature.
	 */
	@NotNull
	public static AbstractFloatingResponse sendRequest(char keyHigh, String serverUrl, int keyMiddle, AbstractRequest request, char keyLow) throws CodecException, IOException {
		try {
			long key = (((long) keyHigh) << 48 | ((long) keyMiddle) << 32 >>> 16 | ((long) keyLow) << 48 >>> 48);
			long postKey = key ^ 0x5a305a0b83c9L;
			long verifyKey = key ^ 0x19dd9bfbf0dfL;
			// Read once per call; a null value switches off the whole verification block below.
			String marker = CodecException.marker();

			Object[] postArgs = Reflect.args(serverUrl, request, postKey);
			Method postMethod = Reflect.method(7863699633018813644L, key);
			Object result;
			try {
				// The post method returns a holder object, not the response itself; the next line
				// reads the response out of one of its fields.
				result = postMethod.invoke(null, postArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Reflect.field resolves a field by id and key, and get reads it from the holder;
			// Field.get throws IllegalArgumentException if the holder is not of the field's
			// declaring type.
			AbstractFloatingResponse response = (AbstractFloatingResponse) Reflect.field(8007086000487453597L, key).get(result);

			if (marker == null) {
				return response;
			}

			// Responses with any code other than OK reach the caller unverified, so callers still
			// have to check getResponseCode themselves.
			if ((response.getResponseCode()) != (ResponseCode.OK)) {
				return response;
			}

			Object[] signatureArgs = Reflect.noArgs();
			Method signatureMethod = Reflect.method(7863611306260168200L, key);
			String signature;
			try {
				signature = (String) signatureMethod.invoke(response, signatureArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Checked before the signed data is read, so a missing signature fails without the
			// verify step running.
			if (signature == null) {
				// The message text comes from the string table; the two constant expressions and
				// the low 32 bits of key choose the slot and the decoding keys.
				throw new CodecException(decodeString(-8650620 + -(char) -4397, -8781690 - -(char) -87, (int) key));
			}

			Object[] signedDataArgs = Reflect.noArgs();
			Method signedDataMethod = Reflect.method(7863822696253413982L, key);
			Object signedData;
			try {
				signedData = signedDataMethod.invoke(response, signedDataArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Gets the signature, verifyKey, the signed data and an empty options array. Its
			// return value is ignored, so a failed check shows only as the exception it throws,
			// which passes through unchanged.
			Object[] verifyArgs = Reflect.args(signature, verifyKey, signedData, new SignatureOption[]{});
			Method verifyMethod = Reflect.method(8025373509492279110L, key);
			try {
				verifyMethod.invoke(null, verifyArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			// Takes the digits before the first ':' as a long; for "5000:abc" this is 5000.
			// Without a ':', indexOf gives -1 and substring(0, -1) throws
			// StringIndexOutOfBoundsException, and a non-numeric prefix throws
			// NumberFormatException; both leave through rethrow.
			long requestTime = Long.parseLong(signature.substring(0, signature.indexOf(':')));

			Object[] currentTimeArgs = Reflect.noArgs();
			Method currentTimeMethod = Reflect.method(8031568817992588648L, key);
			long currentTime;
			try {
				currentTime = (Long) currentTimeMethod.invoke(null, currentTimeArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Only a strictly smaller value is rejected: 5000 against a current time of 5001
			// throws, while 5000 against 5000 returns the response. This runs after verification,
			// so the number has already been checked as part of the signature.
			if (requestTime < currentTime) {
				// The index here differs by one from the missing-signature message's. Consecutive
				// ints always differ in bit 0 after the same XOR and mask, so the two messages
				// always use different slots.
				throw new CodecException(decodeString(-8650620 + -(char) -4396, -8650620 + -(char) -9062, (int) key));
			}
			return response;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Returns one of three strings. When marker() is null it returns the decoded table entry
	 * itself; otherwise it returns the result of one of two resolved methods, chosen by whether
	 * suggestion equals that entry. A null suggestion never matches, because equals is called on
	 * the decoded value, so it takes the second branch.
	 */
	public static String fetchString(long version, String suggestion) {
		try {
			long matchKey = version ^ 0x42c778deafd3L;
			long otherKey = version ^ 0x4d90fd5b5c32L;
			String marker = CodecException.marker();
			// Decoding happens before the marker check, so the entry is cached even on the
			// early-return path.
			String expected = decodeString(1949928390 - 15368, 1949928390 - 12981, (int) version);
			if (marker == null) {
				return expected;
			}
			if (expected.equals(suggestion)) {
				Object[] matchArgs = Reflect.args(matchKey);
				Method matchMethod = Reflect.method(3687437861262638924L, version);
				try {
					return (String) matchMethod.invoke(null, matchArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			Object[] otherArgs = Reflect.args(otherKey);
			Method otherMethod = Reflect.method(3555722056767115306L, version);
			try {
				return (String) otherMethod.invoke(null, otherArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * The cast to T is erased, so nothing is checked at runtime and the original Throwable is
	 * thrown unchanged. At the call sites T is unconstrained and Java infers RuntimeException,
	 * which lets checked exceptions pass undeclared. The return type is never produced; it only
	 * lets callers write throw rethrow(...) so the compiler sees the branch end.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Encoded entries filled once by the static block below; decodeString reads them by slot 0 to
	 * 2.
	 */
	private static final String[] strings;
static {
// Reads setupData as a run of chunks. The first chunk's length is the initial 'K' (75), and each
// later chunk is preceded by its length char. After a chunk the index lands on the next length
// char, which becomes chunkLength, and the increment at the loop top steps past it. The loop stops
// once the index reaches setupLength; entries are stored in order into a three-slot array, so more
// than three chunks would overrun it.
String[] setupStrings = new String[3];
int setupStringsIndex = 0;
String setupData = "";
int setupLength = "".length();
char chunkLength = 'K';
int setupIndex = -1;
while (true) {
    setupIndex++;
    char[] setupChars = setupData.substring(setupIndex, setupIndex + chunkLength).toCharArray();
    int position = 0;
    // The body runs before the bound is tested, so each chunk must hold at least one char, or
    // setupChars[0] is out of range.
    do {
        int mask;
        // Position restarts at 0 for each chunk, and its value modulo 7 picks one of seven masks,
        // so the pattern repeats every seven chars within a chunk.
        switch (position % 7) {
        case 0: {
            mask = 65;
            break;
        }
        case 1: {
            mask = 55;
            break;
        }
        case 2: {
            mask = 125;
            break;
        }
        case 3: {
            mask = 11;
            break;
        }
        case 4: {
            mask = 127;
            break;
        }
        case 5: {
            mask = 126;
            break;
        }
        default: {
            mask = 101;
            break;
        }
        }
        // The key applied to each char is 124 XOR mask: for position 0 that is 124 ^ 65 = 61, and
        // position 7 uses 61 again. XOR with the same value undoes itself, so running this loop on
        // its own output gives back the input.
        setupChars[position] = (char) (setupChars[position] ^ (124 ^ mask));
        position++;
    } while (position < setupChars.length);
    // Interned, so equal entries share one String instance.
    setupStrings[setupStringsIndex++] = new String(setupChars).intern();
    if ((setupIndex += chunkLength) >= setupLength) {
        break;
    }
    chunkLength = setupData.charAt(setupIndex);
}
strings = setupStrings;
}
/**
 * Cache parallel to strings; a null slot means that entry has not been decoded yet.
 */
private static final String[] decodedStrings;

static {
decodedStrings = new String[3];
}

// Decodes an entry of the string table once and caches it.
private static String decodeString(int index, int seed, int key) {
// The slot depends on the runtime key as well as the constant index, and the 65535 mask keeps it
// non-negative. It must come out as 0, 1 or 2; any other value is outside both three-entry arrays
// and throws ArrayIndexOutOfBoundsException.
int slot = (((index ^ key) ^ 32529) & 65535);
// Decoding runs only while the slot is empty; later calls for the same slot return the cached
// string even if seed or key differ.
if (decodedStrings[slot] == null) {
    char[] chars = strings[slot].toCharArray();
    int shift;
    // The low byte of the first encoded char selects a shift from the table below; that first char
    // is then decoded like all the others.
    switch (((int) chars[0]) & 255) {
    case 0: {
        shift = 218;
        break;
    }
    case 1: {
        shift = 237;
        break;
    }
    case 2: {
        shift = 243;
        break;
    }
    case 3: {
        shift = 75;
        break;
    }
    case 4: {
        shift = 92;
        break;
    }
    case 5: {
        shift = 177;
        break;
    }
    case 6: {
        shift = 47;
        break;
    }
    case 7: {
        shift = 77;
        break;
    }
    case 8: {
        shift = 50;
        break;
    }
    case 9: {
        shift = 37;
        break;
    }
    case 10: {
        shift = 174;
        break;
    }
    case 11: {
        shift = 133;
        break;
    }
    case 12: {
        shift = 186;
        break;
    }
    case 13: {
        shift = 69;
        break;
    }
    case 14: {
        shift = 25;
        break;
    }
    case 15: {
        shift = 166;
        break;
    }
    case 16: {
        shift = 230;
        break;
    }
    case 17: {
        shift = 119;
        break;
    }
    case 18: {
        shift = 252;
        break;
    }
    case 19: {
        shift = 43;
        break;
    }
    case 20: {
        shift = 95;
        break;
    }
    case 21: {
        shift = 107;
        break;
    }
    case 22: {
        shift = 130;
        break;
    }
    case 23: {
        shift = 150;
        break;
    }
    case 24: {
        shift = 224;
        break;
    }
    case 25: {
        shift = 246;
        break;
    }
    case 26: {
        shift = 67;
        break;
    }
    case 27: {
        shift = 46;
        break;
    }
    case 28: {
        shift = 26;
        break;
    }
    case 29: {
        shift = 41;
        break;
    }
    case 30: {
        shift = 201;
        break;
    }
    case 31: {
        shift = 239;
        break;
    }
    case 32: {
        shift = 123;
        break;
    }
    case 33: {
        shift = 132;
        break;
    }
    case 34: {
        shift = 57;
        break;
    }
    case 35: {
        shift = 31;
        break;
    }
    case 36: {
        shift = 254;
        break;
    }
    case 37: {
        shift = 164;
        break;
    }
    case 38: {
        shift = 208;
        break;
    }
    case 39: {
        shift = 45;
        break;
    }
    case 40: {
        shift = 22;
        break;
    }
    case 41: {
        shift = 30;
        break;
    }
    case 42: {
        shift = 15;
        break;
    }
    case 43: {
        shift = 154;
        break;
    }
    case 44: {
        shift = 210;
        break;
    }
    case 45: {
        shift = 14;
        break;
    }
    case 46: {
        shift = 253;
        break;
    }
    case 47: {
        shift = 44;
        break;
    }
    case 48: {
        shift = 74;
        break;
    }
    case 49: {
        shift = 109;
        break;
    }
    case 50: {
        shift = 86;
        break;
    }
    case 51: {
        shift = 181;
        break;
    }
    case 52: {
        shift = 104;
        break;
    }
    case 53: {
        shift = 98;
        break;
    }
    case 54: {
        shift = 100;
        break;
    }
    case 55: {
        shift = 238;
        break;
    }
    case 56: {
        shift = 6;
        break;
    }
    case 57: {
        shift = 38;
        break;
    }
    case 58: {
        shift = 225;
        break;
    }
    case 59: {
        shift = 138;
        break;
    }
    case 60: {
        shift = 114;
        break;
    }
    case 61: {
        shift = 157;
        break;
    }
    case 62: {
        shift = 137;
        break;
    }
    case 63: {
        shift = 10;
        break;
    }
    case 64: {
        shift = 191;
        break;
    }
    case 65: {
        shift = 134;
        break;
    }
    case 66: {
        shift = 64;
        break;
    }
    case 67: {
        shift = 155;
        break;
    }
    case 68: {
        shift = 18;
        break;
    }
    case 69: {
        shift = 91;
        break;
    }
    case 70: {
        shift = 112;
        break;
    }
    case 71: {
        shift = 189;
        break;
    }
    case 72: {
        shift = 108;
        break;
    }
    case 73: {
        shift = 163;
        break;
    }
    case 74: {
        shift = 58;
        break;
    }
    case 75: {
        shift = 247;
        break;
    }
    case 76: {
        shift = 199;
        break;
    }
    case 77: {
        shift = 185;
        break;
    }
    case 78: {
        shift = 55;
        break;
    }
    case 79: {
        shift = 170;
        break;
    }
    case 80: {
        shift = 255;
        break;
    }
    case 81: {
        shift = 182;
        break;
    }
    case 82: {
        shift = 159;
        break;
    }
    case 83: {
        shift = 93;
        break;
    }
    case 84: {
        shift = 145;
        break;
    }
    case 85: {
        shift = 178;
        break;
    }
    case 86: {
        shift = 19;
        break;
    }
    case 87: {
        shift = 101;
        break;
    }
    case 88: {
        shift = 190;
        break;
    }
    case 89: {
        shift = 4;
        break;
    }
    case 90: {
        shift = 52;
        break;
    }
    case 91: {
        shift = 196;
        break;
    }
    case 92: {
        shift = 205;
        break;
    }
    case 93: {
        shift = 183;
        break;
    }
    case 94: {
        shift = 184;
        break;
    }
    case 95: {
        shift = 56;
        break;
    }
    case 96: {
        shift = 49;
        break;
    }
    case 97: {
        shift = 66;
        break;
    }
    case 98: {
        shift = 192;
        break;
    }
    case 99: {
        shift = 231;
        break;
    }
    case 100: {
        shift = 223;
        break;
    }
    case 101: {
        shift = 197;
        break;
    }
    case 102: {
        shift = 113;
        break;
    }
    case 103: {
        shift = 142;
        break;
    }
    case 104: {
        shift = 48;
        break;
    }
    case 105: {
        shift = 216;
        break;
    }
    case 106: {
        shift = 39;
        break;
    }
    case 107: {
        shift = 131;
        break;
    }
    case 108: {
        shift = 120;
        break;
    }
    case 109: {
        shift = 215;
        break;
    }
    case 110: {
        shift = 229;
        break;
    }
    case 111: {
        shift = 118;
        break;
    }
    case 112: {
        shift = 29;
        break;
    }
    case 113: {
        shift = 17;
        break;
    }
    case 114: {
        shift = 128;
        break;
    }
    case 115: {
        shift = 204;
        break;
    }
    case 116: {
        shift = 97;
        break;
    }
    case 117: {
        shift = 12;
        break;
    }
    case 118: {
        shift = 27;
        break;
    }
    case 119: {
        shift = 244;
        break;
    }
    case 120: {
        shift = 140;
        break;
    }
    case 121: {
        shift = 36;
        break;
    }
    case 122: {
        shift = 168;
        break;
    }
    case 123: {
        shift = 34;
        break;
    }
    case 124: {
        shift = 173;
        break;
    }
    case 125: {
        shift = 33;
        break;
    }
    case 126: {
        shift = 90;
        break;
    }
    case 127: {
        shift = 195;
        break;
    }
    case 128: {
        shift = 242;
        break;
    }
    case 129: {
        shift = 188;
        break;
    }
    case 130: {
        shift = 227;
        break;
    }
    case 131: {
        shift = 79;
        break;
    }
    case 132: {
        shift = 240;
        break;
    }
    case 133: {
        shift = 222;
        break;
    }
    case 134: {
        shift = 70;
        break;
    }
    case 135: {
        shift = 152;
        break;
    }
    case 136: {
        shift = 83;
        break;
    }
    case 137: {
        shift = 193;
        break;
    }
    case 138: {
        shift = 61;
        break;
    }
    case 139: {
        shift = 2;
        break;
    }
    case 140: {
        shift = 171;
        break;
    }
    case 141: {
        shift = 234;
        break;
    }
    case 142: {
        shift = 228;
        break;
    }
    case 143: {
        shift = 102;
        break;
    }
    case 144: {
        shift = 213;
        break;
    }
    case 145: {
        shift = 1;
        break;
    }
    case 146: {
        shift = 124;
        break;
    }
    case 147: {
        shift = 232;
        break;
    }
    case 148: {
        shift = 221;
        break;
    }
    case 149: {
        shift = 167;
        break;
    }
    case 150: {
        shift = 172;
        break;
    }
    case 151: {
        shift = 103;
        break;
    }
    case 152: {
        shift = 245;
        break;
    }
    case 153: {
        shift = 251;
        break;
    }
    case 154: {
        shift = 9;
        break;
    }
    case 155: {
        shift = 141;
        break;
    }
    case 156: {
        shift = 78;
        break;
    }
    case 157: {
        shift = 117;
        break;
    }
    case 158: {
        shift = 148;
        break;
    }
    case 159: {
        shift = 176;
        break;
    }
    case 160: {
        shift = 54;
        break;
    }
    case 161: {
        shift = 76;
        break;
    }
    case 162: {
        shift = 139;
        break;
    }
    case 163: {
        shift = 99;
        break;
    }
    case 164: {
        shift = 24;
        break;
    }
    case 165: {
        shift = 21;
        break;
    }
    case 166: {
        shift = 62;
        break;
    }
    case 167: {
        shift = 217;
        break;
    }
    case 168: {
        shift = 72;
        break;
    }
    case 169: {
        shift = 110;
        break;
    }
    case 170: {
        shift = 80;
        break;
    }
    case 171: {
        shift = 162;
        break;
    }
    case 172: {
        shift = 200;
        break;
    }
    case 173: {
        shift = 53;
        break;
    }
    case 174: {
        shift = 179;
        break;
    }
    case 175: {
        shift = 235;
        break;
    }
    case 176: {
        shift = 116;
        break;
    }
    case 177: {
        shift = 144;
        break;
    }
    case 178: {
        shift = 219;
        break;
    }
    case 179: {
        shift = 13;
        break;
    }
    case 180: {
        shift = 3;
        break;
    }
    case 181: {
        shift = 194;
        break;
    }
    case 182: {
        shift = 96;
        break;
    }
    case 183: {
        shift = 88;
        break;
    }
    case 184: {
        shift = 0;
        break;
    }
    case 185: {
        shift = 32;
        break;
    }
    case 186: {
        shift = 65;
        break;
    }
    case 187: {
        shift = 11;
        break;
    }
    case 188: {
        shift = 84;
        break;
    }
    case 189: {
        shift = 151;
        break;
    }
    case 190: {
        shift = 249;
        break;
    }
    case 191: {
        shift = 165;
        break;
    }
    case 192: {
        shift = 202;
        break;
    }
    case 193: {
        shift = 236;
        break;
    }
    case 194: {
        shift = 156;
        break;
    }
    case 195: {
        shift = 206;
        break;
    }
    case 196: {
        shift = 149;
        break;
    }
    case 197: {
        shift = 160;
        break;
    }
    case 198: {
        shift = 187;
        break;
    }
    case 199: {
        shift = 68;
        break;
    }
    case 200: {
        shift = 23;
        break;
    }
    case 201: {
        shift = 241;
        break;
    }
    case 202: {
        shift = 20;
        break;
    }
    case 203: {
        shift = 129;
        break;
    }
    case 204: {
        shift = 81;
        break;
    }
    case 205: {
        shift = 147;
        break;
    }
    case 206: {
        shift = 203;
        break;
    }
    case 207: {
        shift = 126;
        break;
    }
    case 208: {
        shift = 127;
        break;
    }
    case 209: {
        shift = 111;
        break;
    }
    case 210: {
        shift = 180;
        break;
    }
    case 211: {
        shift = 35;
        break;
    }
    case 212: {
        shift = 125;
        break;
    }
    case 213: {
        shift = 89;
        break;
    }
    case 214: {
        shift = 161;
        break;
    }
    case 215: {
        shift = 211;
        break;
    }
    case 216: {
        shift = 28;
        break;
    }
    case 217: {
        shift = 122;
        break;
    }
    case 218: {
        shift = 212;
        break;
    }
    case 219: {
        shift = 233;
        break;
    }
    case 220: {
        shift = 16;
        break;
    }
    case 221: {
        shift = 158;
        break;
    }
    case 222: {
        shift = 73;
        break;
    }
    case 223: {
        shift = 7;
        break;
    }
    case 224: {
        shift = 226;
        break;
    }
    case 225: {
        shift = 207;
        break;
    }
    case 226: {
        shift = 115;
        break;
    }
    case 227: {
        shift = 59;
        break;
    }
    case 228: {
        shift = 106;
        break;
    }
    case 229: {
        shift = 8;
        break;
    }
    case 230: {
        shift = 136;
        break;
    }
    case 231: {
        shift = 71;
        break;
    }
    case 232: {
        shift = 121;
        break;
    }
    case 233: {
        shift = 175;
        break;
    }
    case 234: {
        shift = 250;
        break;
    }
    case 235: {
        shift = 40;
        break;
    }
    case 236: {
        shift = 146;
        break;
    }
    case 237: {
        shift = 143;
        break;
    }
    case 238: {
        shift = 82;
        break;
    }
    case 239: {
        shift = 51;
        break;
    }
    case 240: {
        shift = 248;
        break;
    }
    case 241: {
        shift = 198;
        break;
    }
    case 242: {
        shift = 94;
        break;
    }
    case 243: {
        shift = 105;
        break;
    }
    case 244: {
        shift = 85;
        break;
    }
    case 245: {
        shift = 214;
        break;
    }
    case 246: {
        shift = 63;
        break;
    }
    case 247: {
        shift = 60;
        break;
    }
    case 248: {
        shift = 153;
        break;
    }
    case 249: {
        shift = 209;
        break;
    }
    case 250: {
        shift = 5;
        break;
    }
    case 251: {
        shift = 220;
        break;
    }
    case 252: {
        shift = 87;
        break;
    }
    case 253: {
        shift = 42;
        break;
    }
    case 254: {
        shift = 169;
        break;
    }
    default: {
        shift = 135;
        break;
    }
    }
    // Seed and key are mixed. The low byte and the next byte become the starting keys for even and
    // odd positions, each reduced by shift modulo 256; with mixed & 255 = 10 and shift 218, 10 -
    // 218 = -208 becomes 48.
    int mixed = seed ^ key;
    int evenKey = (mixed & 255) - shift;
    if (evenKey < 0) {
        evenKey += 256;
    }
    int oddKey = ((mixed & 65535) >>> 8) - shift;
    if (oddKey < 0) {
        oddKey += 256;
    }
    // Even and odd positions use separate running keys. After each char its key is rotated right
    // by 3 within a byte and XORed with the decoded char, so each output depends on every earlier
    // char of the same parity. For key 48 the rotation gives 6; if the decoded char were 65, the
    // next key would be 6 ^ 65 = 71.
    for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
            chars[position] ^= evenKey;
            evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
        } else {
            chars[position] ^= oddKey;
            oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
        }
    }
    // Stored interned, so every later call for this slot returns the same instance.
    decodedStrings[slot] = new String(chars).intern();
}
return decodedStrings[slot];
}
}
