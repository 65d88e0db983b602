package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Lookup table whose slots hold either a decoded string or a primitive type's Class object. Each
 * index is a fixed position that callers depend on, so entries must not be reordered, removed or
 * inserted in the middle.
 */
public class StringTable {
  /**
   * Holds one entry per index. Most entries are decoded strings, but slots 4, 7, 8, 12, 22, 835
   * and 1235 hold primitive Class objects, so a reader must check the type before casting. A slot
   * still holding a String is unresolved; after its first lookup it holds the Class, Field or Method.
   */
  private static final Object[] cache;
  private static final String[] classNames;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // The encoded entries were not recovered, so decoding the first one stops this class from loading.
  static {
    cache = new Object[5875];
    classNames = new String[5875];
    encodedStrings = new String[5875];
    decodedStrings = new String[5875];
    populate();
    initValues();
    populateDecodedStrings();
  }


  // Decodes the cached entry selected by the key pair once and stores the result.
  private static int resolveString(long it, long p) {
    // p is mixed into both the top and bottom 16 bits.
    it ^= (p << 48 | p);
    // The top 18 bits choose the slot, so the index is always between 0 and 262143.
    int index = (int) (it >>> 46);
    if (classNames[index] != null) return index;
    // A non-String entry is left as it is.
    if (!(cache[index] instanceof String)) return index;
    // Bits 42 to 47 select a 6-bit case; the default branch covers case 63.
    int key = switch ((int) ((it >>> 42) & 0x3f)) {
      case 0 -> 0x25;
      case 1 -> 0x00;
      case 2 -> 0x19;
      case 3 -> 0x09;
      case 4 -> 0x16;
      case 5 -> 0x03;
      case 6 -> 0x3d;
      case 7 -> 0x04;
      case 8 -> 0x30;
      case 9 -> 0x0f;
      case 10 -> 0x0d;
      case 11 -> 0x0b;
      case 12 -> 0x2e;
      case 13 -> 0x0e;
      case 14 -> 0x1c;
      case 15 -> 0x17;
      case 16 -> 0x26;
      case 17 -> 0x08;
      case 18 -> 0x2f;
      case 19 -> 0x13;
      case 20 -> 0x28;
      case 21 -> 0x1a;
      case 22 -> 0x36;
      case 23 -> 0x2b;
      case 24 -> 0x01;
      case 25 -> 0x39;
      case 26 -> 0x3b;
      case 27 -> 0x10;
      case 28 -> 0x3f;
      case 29 -> 0x29;
      case 30 -> 0x32;
      case 31 -> 0x31;
      case 32 -> 0x3e;
      case 33 -> 0x2a;
      case 34 -> 0x2c;
      case 35 -> 0x02;
      case 36 -> 0x27;
      case 37 -> 0x05;
      case 38 -> 0x37;
      case 39 -> 0x24;
      case 40 -> 0x21;
      case 41 -> 0x2d;
      case 42 -> 0x1b;
      case 43 -> 0x15;
      case 44 -> 0x11;
      case 45 -> 0x23;
      case 46 -> 0x20;
      case 47 -> 0x07;
      case 48 -> 0x1e;
      case 49 -> 0x34;
      case 50 -> 0x18;
      case 51 -> 0x12;
      case 52 -> 0x1f;
      case 53 -> 0x3c;
      case 54 -> 0x35;
      case 55 -> 0x38;
      case 56 -> 0x3a;
      case 57 -> 0x1d;
      case 58 -> 0x22;
      case 59 -> 0x06;
      case 60 -> 0x14;
      case 61 -> 0x0c;
      case 62 -> 0x33;
      default -> 0x0a;
    };
    int[] keyArr = new int[6];
    for (int i = 0; i < 6; i++) {
      // Six 7-bit fields are read from the low 42 bits, highest first, each reduced by key modulo
      // 128 to 0..127; for example a field of 5 with key 37 gives -32, then 96.
      int k = (int) ((it >>> (7 * (5 - i))) & 0x7f) - key;
      if (k < 0) k += 128;
      keyArr[i] = k;
    }
    char[] arr = ((String) cache[index]).toCharArray();
    for (int i = 0; i < arr.length; i++) {
      int k = keyArr[i % keyArr.length];
      // A zero key value ends the loop, so every later character keeps its stored value.
      if (k == 0) break;
      arr[i] ^= k;
    }
    classNames[index] = new String(arr);
    return index;
  }


  // Fills the lookup table with decoded entries; primitive type slots also keep their name.
  private static void populate() {
    // Both arrays must already exist and have at least 2263 slots, because this method writes
    // indices 0 through 2262. A shorter array throws ArrayIndexOutOfBoundsException partway
    // through and leaves the later slots unfilled.
    cache[0] = decodeString(-5236, 18405);
    cache[1] = decodeString(-5235, -23701);
    cache[2] = decodeString(-5234, 32278);
    cache[3] = decodeString(-5233, 17444);
    // This slot keeps the Class object itself rather than a string, so any code that casts this
    // entry to String would fail. The decoded text for this slot goes into classNames at the same
    // index.
    cache[4] = Long.TYPE;
    // This name is stored under the same index as its Class object in cache. Keep the two writes
    // paired if the index ever changes.
    classNames[4] = decodeString(-5240, -11827);
    cache[5] = decodeString(-5239, 21486);
    cache[6] = decodeString(-5238, -30620);
    // This is the second primitive slot. It follows the same pattern, with the Class object in
    // cache and its decoded name in classNames at the same index.
    cache[7] = Boolean.TYPE;
    classNames[7] = decodeString(-5237, 25199);
    // Void.TYPE is a Class object like the other primitive slots, so this entry is not null even
    // though it stands for void.
    cache[8] = Void.TYPE;
    classNames[8] = decodeString(-5244, 30358);
    cache[9] = decodeString(-5243, -22887);
    cache[10] = decodeString(-5242, 3529);
    cache[11] = decodeString(-5241, -6878);
    // This is another primitive slot, with the Class object in cache and its name at the same
    // index in classNames.
    cache[12] = Integer.TYPE;
    classNames[12] = decodeString(-5248, 23905);
    cache[13] = decodeString(-5247, 30969);
    cache[14] = decodeString(-5246, -32505);
    cache[15] = decodeString(-5245, 9535);
    cache[16] = decodeString(-5220, -17974);
    cache[17] = decodeString(-5219, 32620);
    cache[18] = decodeString(-5218, 25430);
    cache[19] = decodeString(-5217, -9807);
    cache[20] = decodeString(-5224, 5482);
    cache[21] = decodeString(-5223, 21183);
    // This is another primitive slot, handled like the others, with the Class object and its name
    // kept at the same index.
    cache[22] = Character.TYPE;
    classNames[22] = decodeString(-5222, -30627);
    cache[23] = decodeString(-5221, -3438);
    cache[24] = decodeString(-5228, 31062);
    // Each decodeString call takes a pair of arguments tied to this exact slot. Moving a pair to a
    // different index changes what a caller finds at both indices.
    cache[25] = decodeString(-5227, -8941);
    cache[26] = decodeString(-5226, 12699);
    cache[27] = decodeString(-5225, -22590);
    cache[28] = decodeString(-5232, -4738);
    cache[29] = decodeString(-5231, -4008);
    cache[30] = decodeString(-5230, 19930);
    cache[31] = decodeString(-5229, 23032);
    cache[32] = decodeString(-5204, 8225);
    cache[33] = decodeString(-5203, 14510);
    cache[34] = decodeString(-5202, 17808);
    cache[35] = decodeString(-5201, -4729);
    cache[36] = decodeString(-5208, 25963);
    cache[37] = decodeString(-5207, -3910);
    cache[38] = decodeString(-5206, -23235);
    cache[39] = decodeString(-5205, -17457);
    cache[40] = decodeString(-5212, -8409);
    cache[41] = decodeString(-5211, 30127);
    cache[42] = decodeString(-5210, 22515);
    cache[43] = decodeString(-5209, -15800);
    cache[44] = decodeString(-5216, -7873);
    cache[45] = decodeString(-5215, -22471);
    cache[46] = decodeString(-5214, -31309);
    cache[47] = decodeString(-5213, 176);
    cache[48] = decodeString(-5188, -6999);
    cache[49] = decodeString(-5187, -9298);
    cache[50] = decodeString(-5186, 5440);
    cache[51] = decodeString(-5185, -17559);
    cache[52] = decodeString(-5192, -3143);
    cache[53] = decodeString(-5191, -21417);
    cache[54] = decodeString(-5190, 5640);
    cache[55] = decodeString(-5189, 1363);
    cache[56] = decodeString(-5196, 1571);
    cache[57] = decodeString(-5195, -17450);
    cache[58] = decodeString(-5194, 19084);
    cache[59] = decodeString(-5193, -14517);
    cache[60] = decodeString(-5200, -6836);
    cache[61] = decodeString(-5199, 28676);
    cache[62] = decodeString(-5198, 15135);
    cache[63] = decodeString(-5197, -29353);
    cache[64] = decodeString(-5172, 8827);
    cache[65] = decodeString(-5171, 11149);
    cache[66] = decodeString(-5170, 16611);
    cache[67] = decodeString(-5169, -3262);
    cache[68] = decodeString(-5176, -28011);
    cache[69] = decodeString(-5175, 10276);
    cache[70] = decodeString(-5174, 3696);
    cache[71] = decodeString(-5173, 13653);
    cache[72] = decodeString(-5180, -31400);
    cache[73] = decodeString(-5179, 12428);
    cache[74] = decodeString(-5178, 28433);
    cache[75] = decodeString(-5177, 7919);
    cache[76] = decodeString(-5184, -21166);
    cache[77] = decodeString(-5183, -16247);
    cache[78] = decodeString(-5182, -23288);
    cache[79] = decodeString(-5181, -7590);
    cache[80] = decodeString(-5156, 27091);
    cache[81] = decodeString(-5155, 14166);
    cache[82] = decodeString(-5154, -27298);
    cache[83] = decodeString(-5153, 7122);
    cache[84] = decodeString(-5160, -30249);
    cache[85] = decodeString(-5159, -29273);
    cache[86] = decodeString(-5158, -756);
    cache[87] = decodeString(-5157, 18751);
    cache[88] = decodeString(-5164, -31729);
    cache[89] = decodeString(-5163, -6868);
    cache[90] = decodeString(-5162, -18534);
    cache[91] = decodeString(-5161, -516);
    cache[92] = decodeString(-5168, 13748);
    cache[93] = decodeString(-5167, 31288);
    cache[94] = decodeString(-5166, -15479);
    cache[95] = decodeString(-5165, 9782);
    cache[96] = decodeString(-5140, -8353);
    cache[97] = decodeString(-5139, 4159);
    cache[98] = decodeString(-5138, 29766);
    cache[99] = decodeString(-5137, -22201);
    cache[100] = decodeString(-5144, 19137);
    cache[101] = decodeString(-5143, -12673);
    cache[102] = decodeString(-5142, 18461);
    cache[103] = decodeString(-5141, 9803);
    cache[104] = decodeString(-5148, 35);
    cache[105] = decodeString(-5147, 32701);
    cache[106] = decodeString(-5146, 12881);
    cache[107] = decodeString(-5145, 16903);
    cache[108] = decodeString(-5152, 20846);
    cache[109] = decodeString(-5151, -18755);
    cache[110] = decodeString(-5150, -11085);
    cache[111] = decodeString(-5149, -27475);
    cache[112] = decodeString(-5124, 5303);
    cache[113] = decodeString(-5123, -26877);
    cache[114] = decodeString(-5122, 29969);
    cache[115] = decodeString(-5121, -14440);
    cache[116] = decodeString(-5128, 30183);
    cache[117] = decodeString(-5127, 32122);
    cache[118] = decodeString(-5126, -27693);
    cache[119] = decodeString(-5125, -22910);
    cache[120] = decodeString(-5132, -17830);
    cache[121] = decodeString(-5131, 7675);
    cache[122] = decodeString(-5130, 22352);
    cache[123] = decodeString(-5129, 8590);
    cache[124] = decodeString(-5136, 18351);
    cache[125] = decodeString(-5135, -20448);
    cache[126] = decodeString(-5134, -28163);
    cache[127] = decodeString(-5133, -15594);
    cache[128] = decodeString(-5364, 22876);
    cache[129] = decodeString(-5363, 4808);
    cache[130] = decodeString(-5362, -13422);
    cache[131] = decodeString(-5361, 22601);
    cache[132] = decodeString(-5368, 13117);
    cache[133] = decodeString(-5367, 13228);
    cache[134] = decodeString(-5366, -13992);
    cache[135] = decodeString(-5365, 12793);
    cache[136] = decodeString(-5372, 8713);
    cache[137] = decodeString(-5371, 18524);
    cache[138] = decodeString(-5370, -13449);
    cache[139] = decodeString(-5369, -26373);
    cache[140] = decodeString(-5376, -19061);
    cache[141] = decodeString(-5375, -29660);
    cache[142] = decodeString(-5374, -23793);
    cache[143] = decodeString(-5373, -9681);
    cache[144] = decodeString(-5348, 2346);
    cache[145] = decodeString(-5347, -3535);
    cache[146] = decodeString(-5346, -9691);
    cache[147] = decodeString(-5345, -31014);
    cache[148] = decodeString(-5352, 21909);
    cache[149] = decodeString(-5351, -18788);
    cache[150] = decodeString(-5350, 21788);
    cache[151] = decodeString(-5349, -21523);
    cache[152] = decodeString(-5356, 3496);
    cache[153] = decodeString(-5355, 25206);
    cache[154] = decodeString(-5354, -16531);
    cache[155] = decodeString(-5353, 6651);
    cache[156] = decodeString(-5360, -17470);
    cache[157] = decodeString(-5359, 11037);
    cache[158] = decodeString(-5358, 12178);
    cache[159] = decodeString(-5357, 5119);
    cache[160] = decodeString(-5332, -10528);
    cache[161] = decodeString(-5331, 28695);
    cache[162] = decodeString(-5330, -4723);
    cache[163] = decodeString(-5329, 2591);
    cache[164] = decodeString(-5336, 25330);
    cache[165] = decodeString(-5335, -29116);
    cache[166] = decodeString(-5334, -19858);
    cache[167] = decodeString(-5333, -17424);
    cache[168] = decodeString(-5340, -685);
    cache[169] = decodeString(-5339, 27028);
    cache[170] = decodeString(-5338, -20864);
    cache[171] = decodeString(-5337, 32094);
    cache[172] = decodeString(-5344, -22363);
    cache[173] = decodeString(-5343, -31579);
    cache[174] = decodeString(-5342, -6249);
    cache[175] = decodeString(-5341, 16704);
    cache[176] = decodeString(-5316, -21074);
    cache[177] = decodeString(-5315, -8205);
    cache[178] = decodeString(-5314, -5833);
    cache[179] = decodeString(-5313, -29254);
    cache[180] = decodeString(-5320, -2099);
    cache[181] = decodeString(-5319, -6710);
    cache[182] = decodeString(-5318, -26947);
    cache[183] = decodeString(-5317, 14301);
    cache[184] = decodeString(-5324, 32678);
    cache[185] = decodeString(-5323, 2447);
    cache[186] = decodeString(-5322, 23358);
    cache[187] = decodeString(-5321, 19521);
    cache[188] = decodeString(-5328, 15246);
    cache[189] = decodeString(-5327, -19335);
    cache[190] = decodeString(-5326, 6908);
    cache[191] = decodeString(-5325, -1755);
    cache[192] = decodeString(-5300, 14973);
    cache[193] = decodeString(-5299, 11585);
    cache[194] = decodeString(-5298, 11091);
    cache[195] = decodeString(-5297, -16998);
    cache[196] = decodeString(-5304, 2845);
    cache[197] = decodeString(-5303, -30277);
    cache[198] = decodeString(-5302, 2496);
    cache[199] = decodeString(-5301, -17263);
    cache[200] = decodeString(-5308, -25117);
    cache[201] = decodeString(-5307, -314);
    cache[202] = decodeString(-5306, -30627);
    cache[203] = decodeString(-5305, 12733);
    cache[204] = decodeString(-5312, -2815);
    cache[205] = decodeString(-5311, 25849);
    cache[206] = decodeString(-5310, -24656);
    cache[207] = decodeString(-5309, 30329);
    cache[208] = decodeString(-5284, 28585);
    cache[209] = decodeString(-5283, 30189);
    cache[210] = decodeString(-5282, -30097);
    cache[211] = decodeString(-5281, 30329);
    cache[212] = decodeString(-5288, -2085);
    cache[213] = decodeString(-5287, 13548);
    cache[214] = decodeString(-5286, -13567);
    cache[215] = decodeString(-5285, 31881);
    cache[216] = decodeString(-5292, -25426);
    cache[217] = decodeString(-5291, -26845);
    cache[218] = decodeString(-5290, -13263);
    cache[219] = decodeString(-5289, -23609);
    cache[220] = decodeString(-5296, 21379);
    cache[221] = decodeString(-5295, 15166);
    cache[222] = decodeString(-5294, -7404);
    cache[223] = decodeString(-5293, 12299);
    cache[224] = decodeString(-5268, -18558);
    cache[225] = decodeString(-5267, -2824);
    cache[226] = decodeString(-5266, 597);
    cache[227] = decodeString(-5265, -30893);
    cache[228] = decodeString(-5272, -7759);
    cache[229] = decodeString(-5271, -5933);
    cache[230] = decodeString(-5270, -97);
    cache[231] = decodeString(-5269, -21831);
    cache[232] = decodeString(-5276, 1638);
    cache[233] = decodeString(-5275, -26244);
    cache[234] = decodeString(-5274, -25098);
    cache[235] = decodeString(-5273, -5989);
    cache[236] = decodeString(-5280, 6219);
    cache[237] = decodeString(-5279, 3628);
    cache[238] = decodeString(-5278, -20172);
    cache[239] = decodeString(-5277, 12178);
    cache[240] = decodeString(-5252, 5145);
    cache[241] = decodeString(-5251, -16434);
    cache[242] = decodeString(-5250, 24170);
    cache[243] = decodeString(-5249, 17822);
    cache[244] = decodeString(-5256, 27051);
    cache[245] = decodeString(-5255, -32126);
    cache[246] = decodeString(-5254, 23199);
    cache[247] = decodeString(-5253, 4419);
    cache[248] = decodeString(-5260, 17714);
    cache[249] = decodeString(-5259, 22234);
    cache[250] = decodeString(-5258, 6723);
    cache[251] = decodeString(-5257, 3916);
    cache[252] = decodeString(-5264, -25925);
    cache[253] = decodeString(-5263, 18737);
    cache[254] = decodeString(-5262, 240);
    cache[255] = decodeString(-5261, 20746);
    cache[256] = decodeString(-5492, 22630);
    cache[257] = decodeString(-5491, -14137);
    cache[258] = decodeString(-5490, 10963);
    cache[259] = decodeString(-5489, 15079);
    cache[260] = decodeString(-5496, 3427);
    cache[261] = decodeString(-5495, -21411);
    cache[262] = decodeString(-5494, 4100);
    cache[263] = decodeString(-5493, -31859);
    cache[264] = decodeString(-5500, 30908);
    cache[265] = decodeString(-5499, -8977);
    cache[266] = decodeString(-5498, -22053);
    cache[267] = decodeString(-5497, 1405);
    cache[268] = decodeString(-5504, -25565);
    cache[269] = decodeString(-5503, 31120);
    cache[270] = decodeString(-5502, -9144);
    cache[271] = decodeString(-5501, 2119);
    cache[272] = decodeString(-5476, -31541);
    cache[273] = decodeString(-5475, 12254);
    cache[274] = decodeString(-5474, -4756);
    cache[275] = decodeString(-5473, 5308);
    cache[276] = decodeString(-5480, 11162);
    cache[277] = decodeString(-5479, -25848);
    cache[278] = decodeString(-5478, -26947);
    cache[279] = decodeString(-5477, -32168);
    cache[280] = decodeString(-5484, -31173);
    cache[281] = decodeString(-5483, 30877);
    cache[282] = decodeString(-5482, 1928);
    cache[283] = decodeString(-5481, 2492);
    cache[284] = decodeString(-5488, -17698);
    cache[285] = decodeString(-5487, -22058);
    cache[286] = decodeString(-5486, 4232);
    cache[287] = decodeString(-5485, -12339);
    cache[288] = decodeString(-5460, -10086);
    cache[289] = decodeString(-5459, 17902);
    cache[290] = decodeString(-5458, -19834);
    cache[291] = decodeString(-5457, 29350);
    cache[292] = decodeString(-5464, 11175);
    cache[293] = decodeString(-5463, 23872);
    cache[294] = decodeString(-5462, 5697);
    cache[295] = decodeString(-5461, -11711);
    cache[296] = decodeString(-5468, 6354);
    cache[297] = decodeString(-5467, 27314);
    cache[298] = decodeString(-5466, -15412);
    cache[299] = decodeString(-5465, -14206);
    cache[300] = decodeString(-5472, 30933);
    cache[301] = decodeString(-5471, -28021);
    cache[302] = decodeString(-5470, 13998);
    cache[303] = decodeString(-5469, -28586);
    cache[304] = decodeString(-5444, -27768);
    cache[305] = decodeString(-5443, -11720);
    cache[306] = decodeString(-5442, -9853);
    cache[307] = decodeString(-5441, -118);
    cache[308] = decodeString(-5448, -20791);
    cache[309] = decodeString(-5447, 5642);
    cache[310] = decodeString(-5446, 23733);
    cache[311] = decodeString(-5445, 17215);
    cache[312] = decodeString(-5452, -21977);
    cache[313] = decodeString(-5451, -14181);
    cache[314] = decodeString(-5450, 27082);
    cache[315] = decodeString(-5449, -12073);
    cache[316] = decodeString(-5456, -6562);
    cache[317] = decodeString(-5455, 5529);
    cache[318] = decodeString(-5454, -22814);
    cache[319] = decodeString(-5453, 25664);
    cache[320] = decodeString(-5428, -1867);
    cache[321] = decodeString(-5427, 31172);
    cache[322] = decodeString(-5426, 21591);
    cache[323] = decodeString(-5425, 11988);
    cache[324] = decodeString(-5432, -32529);
    cache[325] = decodeString(-5431, -7947);
    cache[326] = decodeString(-5430, 21150);
    cache[327] = decodeString(-5429, 28057);
    cache[328] = decodeString(-5436, 26929);
    cache[329] = decodeString(-5435, -32471);
    cache[330] = decodeString(-5434, -21817);
    cache[331] = decodeString(-5433, 20808);
    cache[332] = decodeString(-5440, 11964);
    cache[333] = decodeString(-5439, 12671);
    cache[334] = decodeString(-5438, -5288);
    cache[335] = decodeString(-5437, 6761);
    cache[336] = decodeString(-5412, 20953);
    cache[337] = decodeString(-5411, -4214);
    cache[338] = decodeString(-5410, -17052);
    cache[339] = decodeString(-5409, -27028);
    cache[340] = decodeString(-5416, -25258);
    cache[341] = decodeString(-5415, -14139);
    cache[342] = decodeString(-5414, 2847);
    cache[343] = decodeString(-5413, 20346);
    cache[344] = decodeString(-5420, 31634);
    cache[345] = decodeString(-5419, 12054);
    cache[346] = decodeString(-5418, 18126);
    cache[347] = decodeString(-5417, 7241);
    cache[348] = decodeString(-5424, -5563);
    cache[349] = decodeString(-5423, -6676);
    cache[350] = decodeString(-5422, 31629);
    cache[351] = decodeString(-5421, 19536);
    cache[352] = decodeString(-5396, 25164);
    cache[353] = decodeString(-5395, 12688);
    cache[354] = decodeString(-5394, -15815);
    cache[355] = decodeString(-5393, -5284);
    cache[356] = decodeString(-5400, 12531);
    cache[357] = decodeString(-5399, -10588);
    cache[358] = decodeString(-5398, -20942);
    cache[359] = decodeString(-5397, 15725);
    cache[360] = decodeString(-5404, -32392);
    cache[361] = decodeString(-5403, -10696);
    cache[362] = decodeString(-5402, -27501);
    cache[363] = decodeString(-5401, -11525);
    cache[364] = decodeString(-5408, -23977);
    cache[365] = decodeString(-5407, -18863);
    cache[366] = decodeString(-5406, 30597);
    cache[367] = decodeString(-5405, -9695);
    cache[368] = decodeString(-5380, -6338);
    cache[369] = decodeString(-5379, -1272);
    cache[370] = decodeString(-5378, 23439);
    cache[371] = decodeString(-5377, -6238);
    cache[372] = decodeString(-5384, 24667);
    cache[373] = decodeString(-5383, 8113);
    cache[374] = decodeString(-5382, -925);
    cache[375] = decodeString(-5381, 28186);
    cache[376] = decodeString(-5388, -2381);
    cache[377] = decodeString(-5387, -2038);
    cache[378] = decodeString(-5386, -14457);
    cache[379] = decodeString(-5385, -2602);
    cache[380] = decodeString(-5392, 17440);
    cache[381] = decodeString(-5391, -24759);
    cache[382] = decodeString(-5390, -3957);
    cache[383] = decodeString(-5389, 11597);
    cache[384] = decodeString(-5620, 8273);
    cache[385] = decodeString(-5619, 5705);
    cache[386] = decodeString(-5618, -19042);
    cache[387] = decodeString(-5617, -1585);
    cache[388] = decodeString(-5624, -7602);
    cache[389] = decodeString(-5623, -18202);
    cache[390] = decodeString(-5622, 22051);
    cache[391] = decodeString(-5621, 26259);
    cache[392] = decodeString(-5628, -30486);
    cache[393] = decodeString(-5627, 10904);
    cache[394] = decodeString(-5626, 839);
    cache[395] = decodeString(-5625, -4716);
    cache[396] = decodeString(-5632, -25053);
    cache[397] = decodeString(-5631, -26894);
    cache[398] = decodeString(-5630, 9743);
    cache[399] = decodeString(-5629, -12027);
    cache[400] = decodeString(-5604, 17746);
    cache[401] = decodeString(-5603, 13348);
    cache[402] = decodeString(-5602, 11995);
    cache[403] = decodeString(-5601, 5894);
    cache[404] = decodeString(-5608, 9606);
    cache[405] = decodeString(-5607, 5036);
    cache[406] = decodeString(-5606, -22793);
    cache[407] = decodeString(-5605, 32075);
    cache[408] = decodeString(-5612, 30513);
    cache[409] = decodeString(-5611, -9871);
    cache[410] = decodeString(-5610, -29786);
    cache[411] = decodeString(-5609, -6410);
    cache[412] = decodeString(-5616, 15845);
    cache[413] = decodeString(-5615, -25275);
    cache[414] = decodeString(-5614, -26067);
    cache[415] = decodeString(-5613, -29983);
    cache[416] = decodeString(-5588, -23816);
    cache[417] = decodeString(-5587, -29200);
    cache[418] = decodeString(-5586, -10261);
    cache[419] = decodeString(-5585, 899);
    cache[420] = decodeString(-5592, -3636);
    cache[421] = decodeString(-5591, -14745);
    cache[422] = decodeString(-5590, 2682);
    cache[423] = decodeString(-5589, -11727);
    cache[424] = decodeString(-5596, -12100);
    cache[425] = decodeString(-5595, 14255);
    cache[426] = decodeString(-5594, 9322);
    cache[427] = decodeString(-5593, -18747);
    cache[428] = decodeString(-5600, 21863);
    cache[429] = decodeString(-5599, -22123);
    cache[430] = decodeString(-5598, -21014);
    cache[431] = decodeString(-5597, -23197);
    cache[432] = decodeString(-5572, -21832);
    cache[433] = decodeString(-5571, -7976);
    cache[434] = decodeString(-5570, 21849);
    cache[435] = decodeString(-5569, 23579);
    cache[436] = decodeString(-5576, 21789);
    cache[437] = decodeString(-5575, 9240);
    cache[438] = decodeString(-5574, 15891);
    cache[439] = decodeString(-5573, -25407);
    cache[440] = decodeString(-5580, -6657);
    cache[441] = decodeString(-5579, 8402);
    cache[442] = decodeString(-5578, -1761);
    cache[443] = decodeString(-5577, 29608);
    cache[444] = decodeString(-5584, -22933);
    cache[445] = decodeString(-5583, -17998);
    cache[446] = decodeString(-5582, -19748);
    cache[447] = decodeString(-5581, 27453);
    cache[448] = decodeString(-5556, -1299);
    cache[449] = decodeString(-5555, 11956);
    cache[450] = decodeString(-5554, 23679);
    cache[451] = decodeString(-5553, -28484);
    cache[452] = decodeString(-5560, -32391);
    cache[453] = decodeString(-5559, 15829);
    cache[454] = decodeString(-5558, 24082);
    cache[455] = decodeString(-5557, -16892);
    cache[456] = decodeString(-5564, -17885);
    cache[457] = decodeString(-5563, 22254);
    cache[458] = decodeString(-5562, -25484);
    cache[459] = decodeString(-5561, -2547);
    cache[460] = decodeString(-5568, -10265);
    cache[461] = decodeString(-5567, 15284);
    cache[462] = decodeString(-5566, -7251);
    cache[463] = decodeString(-5565, 20990);
    cache[464] = decodeString(-5540, -30623);
    cache[465] = decodeString(-5539, 25299);
    cache[466] = decodeString(-5538, -22426);
    cache[467] = decodeString(-5537, -23063);
    cache[468] = decodeString(-5544, 487);
    cache[469] = decodeString(-5543, -32699);
    cache[470] = decodeString(-5542, -19246);
    cache[471] = decodeString(-5541, 31049);
    cache[472] = decodeString(-5548, 5206);
    cache[473] = decodeString(-5547, 13324);
    cache[474] = decodeString(-5546, -3560);
    cache[475] = decodeString(-5545, 14842);
    cache[476] = decodeString(-5552, 7559);
    cache[477] = decodeString(-5551, -31932);
    cache[478] = decodeString(-5550, 12949);
    cache[479] = decodeString(-5549, -10481);
    cache[480] = decodeString(-5524, 14215);
    cache[481] = decodeString(-5523, 11464);
    cache[482] = decodeString(-5522, -32593);
    cache[483] = decodeString(-5521, -20740);
    cache[484] = decodeString(-5528, -20259);
    cache[485] = decodeString(-5527, 7757);
    cache[486] = decodeString(-5526, 23235);
    cache[487] = decodeString(-5525, -8631);
    cache[488] = decodeString(-5532, -26273);
    cache[489] = decodeString(-5531, 31665);
    cache[490] = decodeString(-5530, 8733);
    cache[491] = decodeString(-5529, 25821);
    cache[492] = decodeString(-5536, -21296);
    cache[493] = decodeString(-5535, 22095);
    cache[494] = decodeString(-5534, -19362);
    cache[495] = decodeString(-5533, -3110);
    cache[496] = decodeString(-5508, 23771);
    cache[497] = decodeString(-5507, -1729);
    cache[498] = decodeString(-5506, 28242);
    cache[499] = decodeString(-5505, 9618);
    cache[500] = decodeString(-5512, 8444);
    cache[501] = decodeString(-5511, -14499);
    cache[502] = decodeString(-5510, 10934);
    cache[503] = decodeString(-5509, 20479);
    cache[504] = decodeString(-5516, -2145);
    cache[505] = decodeString(-5515, 25972);
    cache[506] = decodeString(-5514, 13442);
    cache[507] = decodeString(-5513, -23527);
    cache[508] = decodeString(-5520, -1093);
    cache[509] = decodeString(-5519, -30137);
    cache[510] = decodeString(-5518, -14030);
    cache[511] = decodeString(-5517, 29855);
    cache[512] = decodeString(-5748, -20729);
    cache[513] = decodeString(-5747, -834);
    cache[514] = decodeString(-5746, 4811);
    cache[515] = decodeString(-5745, -8314);
    cache[516] = decodeString(-5752, -395);
    cache[517] = decodeString(-5751, 28499);
    cache[518] = decodeString(-5750, 24552);
    cache[519] = decodeString(-5749, 25471);
    cache[520] = decodeString(-5756, 299);
    cache[521] = decodeString(-5755, 16143);
    cache[522] = decodeString(-5754, -4207);
    cache[523] = decodeString(-5753, 21032);
    cache[524] = decodeString(-5760, -24115);
    cache[525] = decodeString(-5759, 16979);
    cache[526] = decodeString(-5758, 23431);
    cache[527] = decodeString(-5757, -8366);
    cache[528] = decodeString(-5732, 5911);
    cache[529] = decodeString(-5731, 18533);
    cache[530] = decodeString(-5730, 25449);
    cache[531] = decodeString(-5729, 28580);
    cache[532] = decodeString(-5736, -5973);
    cache[533] = decodeString(-5735, 4504);
    cache[534] = decodeString(-5734, 32594);
    cache[535] = decodeString(-5733, 9173);
    cache[536] = decodeString(-5740, -21726);
    cache[537] = decodeString(-5739, 29877);
    cache[538] = decodeString(-5738, -13113);
    cache[539] = decodeString(-5737, -31417);
    cache[540] = decodeString(-5744, -19362);
    cache[541] = decodeString(-5743, -20883);
    cache[542] = decodeString(-5742, -4912);
    cache[543] = decodeString(-5741, 27972);
    cache[544] = decodeString(-5716, -19407);
    cache[545] = decodeString(-5715, 27925);
    cache[546] = decodeString(-5714, 8763);
    cache[547] = decodeString(-5713, -22);
    cache[548] = decodeString(-5720, -28944);
    cache[549] = decodeString(-5719, -2497);
    cache[550] = decodeString(-5718, -17276);
    cache[551] = decodeString(-5717, 13419);
    cache[552] = decodeString(-5724, -29253);
    cache[553] = decodeString(-5723, 10484);
    cache[554] = decodeString(-5722, -31513);
    cache[555] = decodeString(-5721, -32238);
    cache[556] = decodeString(-5728, -31991);
    cache[557] = decodeString(-5727, 6958);
    cache[558] = decodeString(-5726, -26042);
    cache[559] = decodeString(-5725, -4250);
    cache[560] = decodeString(-5700, -13442);
    cache[561] = decodeString(-5699, -4019);
    cache[562] = decodeString(-5698, 3133);
    cache[563] = decodeString(-5697, -16522);
    cache[564] = decodeString(-5704, 17772);
    cache[565] = decodeString(-5703, -22228);
    cache[566] = decodeString(-5702, -17455);
    cache[567] = decodeString(-5701, 1047);
    cache[568] = decodeString(-5708, 20104);
    cache[569] = decodeString(-5707, 2963);
    cache[570] = decodeString(-5706, 19765);
    cache[571] = decodeString(-5705, -11514);
    cache[572] = decodeString(-5712, 26359);
    cache[573] = decodeString(-5711, -18747);
    cache[574] = decodeString(-5710, -32544);
    cache[575] = decodeString(-5709, 6781);
    cache[576] = decodeString(-5684, 18403);
    cache[577] = decodeString(-5683, 19584);
    cache[578] = decodeString(-5682, -6677);
    cache[579] = decodeString(-5681, 11409);
    cache[580] = decodeString(-5688, 25481);
    cache[581] = decodeString(-5687, 11231);
    cache[582] = decodeString(-5686, 24474);
    cache[583] = decodeString(-5685, 29778);
    cache[584] = decodeString(-5692, -4637);
    cache[585] = decodeString(-5691, 3676);
    cache[586] = decodeString(-5690, -10491);
    cache[587] = decodeString(-5689, -1113);
    cache[588] = decodeString(-5696, 12424);
    cache[589] = decodeString(-5695, -10308);
    cache[590] = decodeString(-5694, 8593);
    cache[591] = decodeString(-5693, -26921);
    cache[592] = decodeString(-5668, -20884);
    cache[593] = decodeString(-5667, -4039);
    cache[594] = decodeString(-5666, -7489);
    cache[595] = decodeString(-5665, 18079);
    cache[596] = decodeString(-5672, 12749);
    cache[597] = decodeString(-5671, 21192);
    cache[598] = decodeString(-5670, -20824);
    cache[599] = decodeString(-5669, 11451);
    cache[600] = decodeString(-5676, -8865);
    cache[601] = decodeString(-5675, -19398);
    cache[602] = decodeString(-5674, 22469);
    cache[603] = decodeString(-5673, -27821);
    cache[604] = decodeString(-5680, 14694);
    cache[605] = decodeString(-5679, -22893);
    cache[606] = decodeString(-5678, 28671);
    cache[607] = decodeString(-5677, 12977);
    cache[608] = decodeString(-5652, 23630);
    cache[609] = decodeString(-5651, 261);
    cache[610] = decodeString(-5650, -1538);
    cache[611] = decodeString(-5649, 4775);
    cache[612] = decodeString(-5656, -26064);
    cache[613] = decodeString(-5655, -23154);
    cache[614] = decodeString(-5654, -2602);
    cache[615] = decodeString(-5653, 12403);
    cache[616] = decodeString(-5660, -16601);
    cache[617] = decodeString(-5659, -13100);
    cache[618] = decodeString(-5658, 19804);
    cache[619] = decodeString(-5657, -9072);
    cache[620] = decodeString(-5664, 5106);
    cache[621] = decodeString(-5663, -30338);
    cache[622] = decodeString(-5662, -20178);
    cache[623] = decodeString(-5661, 20624);
    cache[624] = decodeString(-5636, -12227);
    cache[625] = decodeString(-5635, -17984);
    cache[626] = decodeString(-5634, 15412);
    cache[627] = decodeString(-5633, -16745);
    cache[628] = decodeString(-5640, 7779);
    cache[629] = decodeString(-5639, 5764);
    cache[630] = decodeString(-5638, 19471);
    cache[631] = decodeString(-5637, -6241);
    cache[632] = decodeString(-5644, 3226);
    cache[633] = decodeString(-5643, -24240);
    cache[634] = decodeString(-5642, 6092);
    cache[635] = decodeString(-5641, 3666);
    cache[636] = decodeString(-5648, 20381);
    cache[637] = decodeString(-5647, 26716);
    cache[638] = decodeString(-5646, 16896);
    cache[639] = decodeString(-5645, -31647);
    cache[640] = decodeString(-5876, 6166);
    cache[641] = decodeString(-5875, -8980);
    cache[642] = decodeString(-5874, -21360);
    cache[643] = decodeString(-5873, 27453);
    cache[644] = decodeString(-5880, -2250);
    cache[645] = decodeString(-5879, 29770);
    cache[646] = decodeString(-5878, 19862);
    cache[647] = decodeString(-5877, -30230);
    cache[648] = decodeString(-5884, 6760);
    cache[649] = decodeString(-5883, 29815);
    cache[650] = decodeString(-5882, 26953);
    cache[651] = decodeString(-5881, -12176);
    cache[652] = decodeString(-5888, 15339);
    cache[653] = decodeString(-5887, 21372);
    cache[654] = decodeString(-5886, 27611);
    cache[655] = decodeString(-5885, -22606);
    cache[656] = decodeString(-5860, -22194);
    cache[657] = decodeString(-5859, -19086);
    cache[658] = decodeString(-5858, 26937);
    cache[659] = decodeString(-5857, -32502);
    cache[660] = decodeString(-5864, 9084);
    cache[661] = decodeString(-5863, -10311);
    cache[662] = decodeString(-5862, -28417);
    cache[663] = decodeString(-5861, -27201);
    cache[664] = decodeString(-5868, -14917);
    cache[665] = decodeString(-5867, 4524);
    cache[666] = decodeString(-5866, 3848);
    cache[667] = decodeString(-5865, 10218);
    cache[668] = decodeString(-5872, 26381);
    cache[669] = decodeString(-5871, -17843);
    cache[670] = decodeString(-5870, 2076);
    cache[671] = decodeString(-5869, 19452);
    cache[672] = decodeString(-5844, 28117);
    cache[673] = decodeString(-5843, -1238);
    cache[674] = decodeString(-5842, 26008);
    cache[675] = decodeString(-5841, 11284);
    cache[676] = decodeString(-5848, -21230);
    cache[677] = decodeString(-5847, -28206);
    cache[678] = decodeString(-5846, -11791);
    cache[679] = decodeString(-5845, 16647);
    cache[680] = decodeString(-5852, -13242);
    cache[681] = decodeString(-5851, -16322);
    cache[682] = decodeString(-5850, -1540);
    cache[683] = decodeString(-5849, -12938);
    cache[684] = decodeString(-5856, 12344);
    cache[685] = decodeString(-5855, 31055);
    cache[686] = decodeString(-5854, -22782);
    cache[687] = decodeString(-5853, 29901);
    cache[688] = decodeString(-5828, 20127);
    cache[689] = decodeString(-5827, -22465);
    cache[690] = decodeString(-5826, 16728);
    cache[691] = decodeString(-5825, -14810);
    cache[692] = decodeString(-5832, 4796);
    cache[693] = decodeString(-5831, -21379);
    cache[694] = decodeString(-5830, -17278);
    cache[695] = decodeString(-5829, 2774);
    cache[696] = decodeString(-5836, 31960);
    cache[697] = decodeString(-5835, 24764);
    cache[698] = decodeString(-5834, -7274);
    cache[699] = decodeString(-5833, -21360);
    cache[700] = decodeString(-5840, -8085);
    cache[701] = decodeString(-5839, 28652);
    cache[702] = decodeString(-5838, 30837);
    cache[703] = decodeString(-5837, -31294);
    cache[704] = decodeString(-5812, -4649);
    cache[705] = decodeString(-5811, -4204);
    cache[706] = decodeString(-5810, 31289);
    cache[707] = decodeString(-5809, 27692);
    cache[708] = decodeString(-5816, -15145);
    cache[709] = decodeString(-5815, -11199);
    cache[710] = decodeString(-5814, 25661);
    cache[711] = decodeString(-5813, 5214);
    cache[712] = decodeString(-5820, 19526);
    cache[713] = decodeString(-5819, -338);
    cache[714] = decodeString(-5818, -18220);
    cache[715] = decodeString(-5817, -28994);
    cache[716] = decodeString(-5824, -23115);
    cache[717] = decodeString(-5823, 18415);
    cache[718] = decodeString(-5822, 12741);
    cache[719] = decodeString(-5821, 26739);
    cache[720] = decodeString(-5796, -8807);
    cache[721] = decodeString(-5795, -1579);
    cache[722] = decodeString(-5794, -8013);
    cache[723] = decodeString(-5793, 3626);
    cache[724] = decodeString(-5800, 16762);
    cache[725] = decodeString(-5799, -10031);
    cache[726] = decodeString(-5798, 14518);
    cache[727] = decodeString(-5797, -16423);
    cache[728] = decodeString(-5804, 12340);
    cache[729] = decodeString(-5803, 25644);
    cache[730] = decodeString(-5802, -4663);
    cache[731] = decodeString(-5801, -17411);
    cache[732] = decodeString(-5808, -12132);
    cache[733] = decodeString(-5807, 9531);
    cache[734] = decodeString(-5806, -6819);
    cache[735] = decodeString(-5805, -23837);
    cache[736] = decodeString(-5780, 13429);
    cache[737] = decodeString(-5779, 7904);
    cache[738] = decodeString(-5778, -29545);
    cache[739] = decodeString(-5777, -14147);
    cache[740] = decodeString(-5784, 7741);
    cache[741] = decodeString(-5783, 485);
    cache[742] = decodeString(-5782, -17941);
    cache[743] = decodeString(-5781, 14862);
    cache[744] = decodeString(-5788, 3402);
    cache[745] = decodeString(-5787, 24582);
    cache[746] = decodeString(-5786, 24361);
    cache[747] = decodeString(-5785, -12685);
    cache[748] = decodeString(-5792, 25225);
    cache[749] = decodeString(-5791, -29917);
    cache[750] = decodeString(-5790, 9150);
    cache[751] = decodeString(-5789, -19231);
    cache[752] = decodeString(-5764, -29291);
    cache[753] = decodeString(-5763, 5142);
    cache[754] = decodeString(-5762, 25281);
    cache[755] = decodeString(-5761, 22717);
    cache[756] = decodeString(-5768, -331);
    cache[757] = decodeString(-5767, -21833);
    cache[758] = decodeString(-5766, -9685);
    cache[759] = decodeString(-5765, 5233);
    cache[760] = decodeString(-5772, -10913);
    cache[761] = decodeString(-5771, -32431);
    cache[762] = decodeString(-5770, -24116);
    cache[763] = decodeString(-5769, 22828);
    cache[764] = decodeString(-5776, -23792);
    cache[765] = decodeString(-5775, 22591);
    cache[766] = decodeString(-5774, 25048);
    cache[767] = decodeString(-5773, -22217);
    cache[768] = decodeString(-6004, -30566);
    cache[769] = decodeString(-6003, 13981);
    cache[770] = decodeString(-6002, -6230);
    cache[771] = decodeString(-6001, 29946);
    cache[772] = decodeString(-6008, -208);
    cache[773] = decodeString(-6007, -24147);
    cache[774] = decodeString(-6006, -15711);
    cache[775] = decodeString(-6005, 20077);
    cache[776] = decodeString(-6012, -22820);
    cache[777] = decodeString(-6011, 10287);
    cache[778] = decodeString(-6010, -3244);
    cache[779] = decodeString(-6009, -13013);
    cache[780] = decodeString(-6016, 560);
    cache[781] = decodeString(-6015, 26179);
    cache[782] = decodeString(-6014, 30305);
    cache[783] = decodeString(-6013, -27776);
    cache[784] = decodeString(-5988, -21702);
    cache[785] = decodeString(-5987, 28975);
    cache[786] = decodeString(-5986, -4535);
    cache[787] = decodeString(-5985, 5637);
    cache[788] = decodeString(-5992, -18237);
    cache[789] = decodeString(-5991, 6388);
    cache[790] = decodeString(-5990, 17494);
    cache[791] = decodeString(-5989, 1520);
    cache[792] = decodeString(-5996, -26592);
    cache[793] = decodeString(-5995, 12802);
    cache[794] = decodeString(-5994, 11625);
    cache[795] = decodeString(-5993, 19346);
    cache[796] = decodeString(-6000, 15799);
    cache[797] = decodeString(-5999, 11070);
    cache[798] = decodeString(-5998, -4573);
    cache[799] = decodeString(-5997, 16828);
    cache[800] = decodeString(-5972, -22928);
    cache[801] = decodeString(-5971, -358);
    cache[802] = decodeString(-5970, 19593);
    cache[803] = decodeString(-5969, 7810);
    cache[804] = decodeString(-5976, 7669);
    cache[805] = decodeString(-5975, 31334);
    cache[806] = decodeString(-5974, 796);
    cache[807] = decodeString(-5973, -18644);
    cache[808] = decodeString(-5980, -13993);
    cache[809] = decodeString(-5979, -17233);
    cache[810] = decodeString(-5978, -21940);
    cache[811] = decodeString(-5977, -15550);
    cache[812] = decodeString(-5984, -14701);
    cache[813] = decodeString(-5983, -16226);
    cache[814] = decodeString(-5982, 13066);
    cache[815] = decodeString(-5981, 29468);
    cache[816] = decodeString(-5956, 19102);
    cache[817] = decodeString(-5955, -32373);
    cache[818] = decodeString(-5954, 16367);
    cache[819] = decodeString(-5953, 23539);
    cache[820] = decodeString(-5960, 13848);
    cache[821] = decodeString(-5959, -1402);
    cache[822] = decodeString(-5958, 9190);
    cache[823] = decodeString(-5957, -30723);
    cache[824] = decodeString(-5964, 23449);
    cache[825] = decodeString(-5963, -19056);
    cache[826] = decodeString(-5962, 19756);
    cache[827] = decodeString(-5961, 19388);
    cache[828] = decodeString(-5968, 21023);
    cache[829] = decodeString(-5967, -15742);
    cache[830] = decodeString(-5966, 30987);
    cache[831] = decodeString(-5965, -18660);
    cache[832] = decodeString(-5940, -26069);
    cache[833] = decodeString(-5939, 24185);
    cache[834] = decodeString(-5938, -15952);
    // This primitive slot lies far from the earlier ones, so the primitive indices are not
    // contiguous. Code that scans for Class entries has to check every slot.
    cache[835] = Byte.TYPE;
    classNames[835] = decodeString(-5937, 28820);
    cache[836] = decodeString(-5944, -1927);
    cache[837] = decodeString(-5943, -14953);
    cache[838] = decodeString(-5942, -10481);
    cache[839] = decodeString(-5941, 18879);
    cache[840] = decodeString(-5948, -28073);
    cache[841] = decodeString(-5947, 30274);
    cache[842] = decodeString(-5946, -19677);
    cache[843] = decodeString(-5945, -6981);
    cache[844] = decodeString(-5952, -29618);
    cache[845] = decodeString(-5951, -25156);
    cache[846] = decodeString(-5950, 6261);
    cache[847] = decodeString(-5949, -32152);
    cache[848] = decodeString(-5924, 14748);
    cache[849] = decodeString(-5923, 15498);
    cache[850] = decodeString(-5922, -18638);
    cache[851] = decodeString(-5921, -7565);
    cache[852] = decodeString(-5928, 31921);
    cache[853] = decodeString(-5927, -4941);
    cache[854] = decodeString(-5926, -26285);
    cache[855] = decodeString(-5925, 18817);
    cache[856] = decodeString(-5932, 5196);
    cache[857] = decodeString(-5931, -32620);
    cache[858] = decodeString(-5930, -12013);
    cache[859] = decodeString(-5929, -24264);
    cache[860] = decodeString(-5936, -18805);
    cache[861] = decodeString(-5935, 6048);
    cache[862] = decodeString(-5934, -1954);
    cache[863] = decodeString(-5933, -4569);
    cache[864] = decodeString(-5908, -18450);
    cache[865] = decodeString(-5907, -11582);
    cache[866] = decodeString(-5906, -3111);
    cache[867] = decodeString(-5905, 2719);
    cache[868] = decodeString(-5912, -19903);
    cache[869] = decodeString(-5911, -27486);
    cache[870] = decodeString(-5910, 11649);
    cache[871] = decodeString(-5909, -3390);
    cache[872] = decodeString(-5916, 13978);
    cache[873] = decodeString(-5915, -18243);
    cache[874] = decodeString(-5914, 23016);
    cache[875] = decodeString(-5913, -4941);
    cache[876] = decodeString(-5920, 16991);
    cache[877] = decodeString(-5919, -5344);
    cache[878] = decodeString(-5918, -11046);
    cache[879] = decodeString(-5917, 25529);
    cache[880] = decodeString(-5892, -21270);
    cache[881] = decodeString(-5891, -30499);
    cache[882] = decodeString(-5890, -2287);
    cache[883] = decodeString(-5889, 31722);
    cache[884] = decodeString(-5896, 22571);
    cache[885] = decodeString(-5895, -19558);
    cache[886] = decodeString(-5894, 11227);
    cache[887] = decodeString(-5893, -7121);
    cache[888] = decodeString(-5900, 23643);
    cache[889] = decodeString(-5899, -26483);
    cache[890] = decodeString(-5898, 28828);
    cache[891] = decodeString(-5897, 7682);
    cache[892] = decodeString(-5904, -14297);
    cache[893] = decodeString(-5903, 22097);
    cache[894] = decodeString(-5902, -20083);
    cache[895] = decodeString(-5901, 11295);
    cache[896] = decodeString(-6132, 28281);
    cache[897] = decodeString(-6131, 11041);
    cache[898] = decodeString(-6130, -11245);
    cache[899] = decodeString(-6129, 3442);
    cache[900] = decodeString(-6136, 25539);
    cache[901] = decodeString(-6135, 7602);
    cache[902] = decodeString(-6134, 464);
    cache[903] = decodeString(-6133, 3867);
    cache[904] = decodeString(-6140, 3109);
    cache[905] = decodeString(-6139, -28276);
    cache[906] = decodeString(-6138, -2734);
    cache[907] = decodeString(-6137, 18017);
    cache[908] = decodeString(-6144, 158);
    cache[909] = decodeString(-6143, 31791);
    cache[910] = decodeString(-6142, 1729);
    cache[911] = decodeString(-6141, 15126);
    cache[912] = decodeString(-6116, -3269);
    cache[913] = decodeString(-6115, 22987);
    cache[914] = decodeString(-6114, -20805);
    cache[915] = decodeString(-6113, -22775);
    cache[916] = decodeString(-6120, -15961);
    cache[917] = decodeString(-6119, -12032);
    cache[918] = decodeString(-6118, -6459);
    cache[919] = decodeString(-6117, 14764);
    cache[920] = decodeString(-6124, 27118);
    cache[921] = decodeString(-6123, 13505);
    cache[922] = decodeString(-6122, 22562);
    cache[923] = decodeString(-6121, 29516);
    cache[924] = decodeString(-6128, -16173);
    cache[925] = decodeString(-6127, 10158);
    cache[926] = decodeString(-6126, 7677);
    cache[927] = decodeString(-6125, 27625);
    cache[928] = decodeString(-6100, 13803);
    cache[929] = decodeString(-6099, 24450);
    cache[930] = decodeString(-6098, 24316);
    cache[931] = decodeString(-6097, 11318);
    cache[932] = decodeString(-6104, -26830);
    cache[933] = decodeString(-6103, -14588);
    cache[934] = decodeString(-6102, -15455);
    cache[935] = decodeString(-6101, 647);
    cache[936] = decodeString(-6108, -25724);
    cache[937] = decodeString(-6107, 1107);
    cache[938] = decodeString(-6106, -1684);
    cache[939] = decodeString(-6105, -21834);
    cache[940] = decodeString(-6112, -3469);
    cache[941] = decodeString(-6111, -21487);
    cache[942] = decodeString(-6110, 30699);
    cache[943] = decodeString(-6109, -5369);
    cache[944] = decodeString(-6084, 26416);
    cache[945] = decodeString(-6083, -21164);
    cache[946] = decodeString(-6082, -8278);
    cache[947] = decodeString(-6081, 642);
    cache[948] = decodeString(-6088, 84);
    cache[949] = decodeString(-6087, -18983);
    cache[950] = decodeString(-6086, 17462);
    cache[951] = decodeString(-6085, -2908);
    cache[952] = decodeString(-6092, -24708);
    cache[953] = decodeString(-6091, 19051);
    cache[954] = decodeString(-6090, -16273);
    cache[955] = decodeString(-6089, -7216);
    cache[956] = decodeString(-6096, -32601);
    cache[957] = decodeString(-6095, 21381);
    cache[958] = decodeString(-6094, 24973);
    cache[959] = decodeString(-6093, 30137);
    cache[960] = decodeString(-6068, -4598);
    cache[961] = decodeString(-6067, 15050);
    cache[962] = decodeString(-6066, 2497);
    cache[963] = decodeString(-6065, 16602);
    cache[964] = decodeString(-6072, -6103);
    cache[965] = decodeString(-6071, 26580);
    cache[966] = decodeString(-6070, 27407);
    cache[967] = decodeString(-6069, 25149);
    cache[968] = decodeString(-6076, -28466);
    cache[969] = decodeString(-6075, 9786);
    cache[970] = decodeString(-6074, -12688);
    cache[971] = decodeString(-6073, 29720);
    cache[972] = decodeString(-6080, 28606);
    cache[973] = decodeString(-6079, -21933);
    cache[974] = decodeString(-6078, -2704);
    cache[975] = decodeString(-6077, 4627);
    cache[976] = decodeString(-6052, -19128);
    cache[977] = decodeString(-6051, -8392);
    cache[978] = decodeString(-6050, 9827);
    cache[979] = decodeString(-6049, 30925);
    cache[980] = decodeString(-6056, 17788);
    cache[981] = decodeString(-6055, 7227);
    cache[982] = decodeString(-6054, -28627);
    cache[983] = decodeString(-6053, 14397);
    cache[984] = decodeString(-6060, 28775);
    cache[985] = decodeString(-6059, -30948);
    cache[986] = decodeString(-6058, -3919);
    cache[987] = decodeString(-6057, -4109);
    cache[988] = decodeString(-6064, -8774);
    cache[989] = decodeString(-6063, -30114);
    cache[990] = decodeString(-6062, -12152);
    cache[991] = decodeString(-6061, 19689);
    cache[992] = decodeString(-6036, -13973);
    cache[993] = decodeString(-6035, 5891);
    cache[994] = decodeString(-6034, 17589);
    cache[995] = decodeString(-6033, -26154);
    cache[996] = decodeString(-6040, 1271);
    cache[997] = decodeString(-6039, -7898);
    cache[998] = decodeString(-6038, 19354);
    cache[999] = decodeString(-6037, -2484);
    cache[1000] = decodeString(-6044, -11683);
    cache[1001] = decodeString(-6043, -24369);
    cache[1002] = decodeString(-6042, -29167);
    cache[1003] = decodeString(-6041, -4201);
    cache[1004] = decodeString(-6048, -28502);
    cache[1005] = decodeString(-6047, -18337);
    cache[1006] = decodeString(-6046, -2200);
    cache[1007] = decodeString(-6045, 24535);
    cache[1008] = decodeString(-6020, 15948);
    cache[1009] = decodeString(-6019, -15223);
    cache[1010] = decodeString(-6018, -29749);
    cache[1011] = decodeString(-6017, 22479);
    cache[1012] = decodeString(-6024, 4486);
    cache[1013] = decodeString(-6023, 17518);
    cache[1014] = decodeString(-6022, -1157);
    cache[1015] = decodeString(-6021, -6134);
    cache[1016] = decodeString(-6028, -23506);
    cache[1017] = decodeString(-6027, 31742);
    cache[1018] = decodeString(-6026, 3685);
    cache[1019] = decodeString(-6025, -16049);
    cache[1020] = decodeString(-6032, 26217);
    cache[1021] = decodeString(-6031, -12501);
    cache[1022] = decodeString(-6030, 29176);
    cache[1023] = decodeString(-6029, -8800);
    // From here on the entries follow the same one-call-per-slot pattern as the rest. Only the
    // argument pairs differ.
    cache[1024] = decodeString(-4212, -5994);
    cache[1025] = decodeString(-4211, -28961);
    cache[1026] = decodeString(-4210, -32565);
    cache[1027] = decodeString(-4209, 13990);
    cache[1028] = decodeString(-4216, 25393);
    cache[1029] = decodeString(-4215, 16011);
    cache[1030] = decodeString(-4214, 23259);
    cache[1031] = decodeString(-4213, 14391);
    cache[1032] = decodeString(-4220, 16749);
    cache[1033] = decodeString(-4219, -21204);
    cache[1034] = decodeString(-4218, 30321);
    cache[1035] = decodeString(-4217, -12824);
    cache[1036] = decodeString(-4224, -195);
    cache[1037] = decodeString(-4223, 24540);
    cache[1038] = decodeString(-4222, 12879);
    cache[1039] = decodeString(-4221, -19219);
    cache[1040] = decodeString(-4196, -2212);
    cache[1041] = decodeString(-4195, -14791);
    cache[1042] = decodeString(-4194, 23689);
    cache[1043] = decodeString(-4193, 14076);
    cache[1044] = decodeString(-4200, -4190);
    cache[1045] = decodeString(-4199, -12833);
    cache[1046] = decodeString(-4198, -5822);
    cache[1047] = decodeString(-4197, -18610);
    cache[1048] = decodeString(-4204, -25951);
    cache[1049] = decodeString(-4203, 18696);
    cache[1050] = decodeString(-4202, 27270);
    cache[1051] = decodeString(-4201, -26564);
    cache[1052] = decodeString(-4208, 13270);
    cache[1053] = decodeString(-4207, -13451);
    cache[1054] = decodeString(-4206, -21473);
    cache[1055] = decodeString(-4205, 21029);
    cache[1056] = decodeString(-4180, -29552);
    cache[1057] = decodeString(-4179, 24733);
    cache[1058] = decodeString(-4178, -21849);
    cache[1059] = decodeString(-4177, -14441);
    cache[1060] = decodeString(-4184, -29691);
    cache[1061] = decodeString(-4183, -19782);
    cache[1062] = decodeString(-4182, 4806);
    cache[1063] = decodeString(-4181, -21162);
    cache[1064] = decodeString(-4188, 4317);
    cache[1065] = decodeString(-4187, 22655);
    cache[1066] = decodeString(-4186, 32465);
    cache[1067] = decodeString(-4185, 8565);
    cache[1068] = decodeString(-4192, -31026);
    cache[1069] = decodeString(-4191, 24681);
    cache[1070] = decodeString(-4190, -7857);
    cache[1071] = decodeString(-4189, -11475);
    cache[1072] = decodeString(-4164, -19689);
    cache[1073] = decodeString(-4163, -27519);
    cache[1074] = decodeString(-4162, 22931);
    cache[1075] = decodeString(-4161, -17086);
    cache[1076] = decodeString(-4168, 14065);
    cache[1077] = decodeString(-4167, -1268);
    cache[1078] = decodeString(-4166, -7023);
    cache[1079] = decodeString(-4165, 3292);
    cache[1080] = decodeString(-4172, -10767);
    cache[1081] = decodeString(-4171, 24072);
    cache[1082] = decodeString(-4170, 22202);
    cache[1083] = decodeString(-4169, 26888);
    cache[1084] = decodeString(-4176, -12028);
    cache[1085] = decodeString(-4175, 3716);
    cache[1086] = decodeString(-4174, -3313);
    cache[1087] = decodeString(-4173, -7445);
    cache[1088] = decodeString(-4148, -6807);
    cache[1089] = decodeString(-4147, 520);
    cache[1090] = decodeString(-4146, 4104);
    cache[1091] = decodeString(-4145, 27467);
    cache[1092] = decodeString(-4152, 7081);
    cache[1093] = decodeString(-4151, 9010);
    cache[1094] = decodeString(-4150, -14281);
    cache[1095] = decodeString(-4149, -25098);
    cache[1096] = decodeString(-4156, -28412);
    cache[1097] = decodeString(-4155, 7790);
    cache[1098] = decodeString(-4154, -19543);
    cache[1099] = decodeString(-4153, 28804);
    cache[1100] = decodeString(-4160, -21442);
    cache[1101] = decodeString(-4159, 3428);
    cache[1102] = decodeString(-4158, -18521);
    cache[1103] = decodeString(-4157, -8987);
    cache[1104] = decodeString(-4132, 20485);
    cache[1105] = decodeString(-4131, 16121);
    cache[1106] = decodeString(-4130, -17099);
    cache[1107] = decodeString(-4129, -591);
    cache[1108] = decodeString(-4136, -9429);
    cache[1109] = decodeString(-4135, -15571);
    cache[1110] = decodeString(-4134, -25814);
    cache[1111] = decodeString(-4133, -14393);
    cache[1112] = decodeString(-4140, -31317);
    cache[1113] = decodeString(-4139, -2207);
    cache[1114] = decodeString(-4138, 3965);
    cache[1115] = decodeString(-4137, 31786);
    cache[1116] = decodeString(-4144, 1444);
    cache[1117] = decodeString(-4143, 7764);
    cache[1118] = decodeString(-4142, -31136);
    cache[1119] = decodeString(-4141, -1300);
    cache[1120] = decodeString(-4116, -30089);
    cache[1121] = decodeString(-4115, 20919);
    cache[1122] = decodeString(-4114, -19026);
    cache[1123] = decodeString(-4113, -25206);
    cache[1124] = decodeString(-4120, -30076);
    cache[1125] = decodeString(-4119, 30380);
    cache[1126] = decodeString(-4118, -2462);
    cache[1127] = decodeString(-4117, 10971);
    cache[1128] = decodeString(-4124, 32503);
    cache[1129] = decodeString(-4123, -28540);
    cache[1130] = decodeString(-4122, -6865);
    cache[1131] = decodeString(-4121, 1438);
    cache[1132] = decodeString(-4128, 24650);
    cache[1133] = decodeString(-4127, 29556);
    cache[1134] = decodeString(-4126, -32069);
    cache[1135] = decodeString(-4125, -18701);
    cache[1136] = decodeString(-4100, 13133);
    cache[1137] = decodeString(-4099, -27652);
    cache[1138] = decodeString(-4098, -20060);
    cache[1139] = decodeString(-4097, 8828);
    cache[1140] = decodeString(-4104, -11026);
    cache[1141] = decodeString(-4103, -14634);
    cache[1142] = decodeString(-4102, -30791);
    cache[1143] = decodeString(-4101, -21043);
    cache[1144] = decodeString(-4108, 3270);
    cache[1145] = decodeString(-4107, -19222);
    cache[1146] = decodeString(-4106, -17813);
    cache[1147] = decodeString(-4105, 15524);
    cache[1148] = decodeString(-4112, 7053);
    cache[1149] = decodeString(-4111, 26988);
    cache[1150] = decodeString(-4110, -21686);
    cache[1151] = decodeString(-4109, -2408);
    cache[1152] = decodeString(-4340, 3234);
    cache[1153] = decodeString(-4339, -9508);
    cache[1154] = decodeString(-4338, -11158);
    cache[1155] = decodeString(-4337, -16492);
    cache[1156] = decodeString(-4344, -13542);
    cache[1157] = decodeString(-4343, 954);
    cache[1158] = decodeString(-4342, 3545);
    cache[1159] = decodeString(-4341, 21194);
    cache[1160] = decodeString(-4348, 14528);
    cache[1161] = decodeString(-4347, 14030);
    cache[1162] = decodeString(-4346, 17076);
    cache[1163] = decodeString(-4345, -19085);
    cache[1164] = decodeString(-4352, -1769);
    cache[1165] = decodeString(-4351, 147);
    cache[1166] = decodeString(-4350, 13452);
    cache[1167] = decodeString(-4349, -3480);
    cache[1168] = decodeString(-4324, 23819);
    cache[1169] = decodeString(-4323, 2974);
    cache[1170] = decodeString(-4322, 4542);
    cache[1171] = decodeString(-4321, -9279);
    cache[1172] = decodeString(-4328, -22761);
    cache[1173] = decodeString(-4327, 17554);
    cache[1174] = decodeString(-4326, -5487);
    cache[1175] = decodeString(-4325, 19241);
    cache[1176] = decodeString(-4332, -2804);
    cache[1177] = decodeString(-4331, -4214);
    cache[1178] = decodeString(-4330, 30124);
    cache[1179] = decodeString(-4329, -29965);
    cache[1180] = decodeString(-4336, -20066);
    cache[1181] = decodeString(-4335, -7588);
    cache[1182] = decodeString(-4334, 12057);
    cache[1183] = decodeString(-4333, 18483);
    cache[1184] = decodeString(-4308, -25396);
    cache[1185] = decodeString(-4307, 750);
    cache[1186] = decodeString(-4306, -18307);
    cache[1187] = decodeString(-4305, 30554);
    cache[1188] = decodeString(-4312, 22915);
    cache[1189] = decodeString(-4311, -17391);
    cache[1190] = decodeString(-4310, 3146);
    cache[1191] = decodeString(-4309, -3082);
    cache[1192] = decodeString(-4316, 29709);
    cache[1193] = decodeString(-4315, -31326);
    cache[1194] = decodeString(-4314, 22655);
    cache[1195] = decodeString(-4313, -5399);
    cache[1196] = decodeString(-4320, 26641);
    cache[1197] = decodeString(-4319, 25951);
    cache[1198] = decodeString(-4318, -21786);
    cache[1199] = decodeString(-4317, -30229);
    cache[1200] = decodeString(-4292, -222);
    cache[1201] = decodeString(-4291, 26959);
    cache[1202] = decodeString(-4290, -20892);
    cache[1203] = decodeString(-4289, -1674);
    cache[1204] = decodeString(-4296, -14577);
    cache[1205] = decodeString(-4295, -5552);
    cache[1206] = decodeString(-4294, -15800);
    cache[1207] = decodeString(-4293, 24307);
    cache[1208] = decodeString(-4300, 11481);
    cache[1209] = decodeString(-4299, -2638);
    cache[1210] = decodeString(-4298, -13407);
    cache[1211] = decodeString(-4297, -27280);
    cache[1212] = decodeString(-4304, 4928);
    cache[1213] = decodeString(-4303, 15845);
    cache[1214] = decodeString(-4302, -10353);
    cache[1215] = decodeString(-4301, -26073);
    cache[1216] = decodeString(-4276, 18885);
    cache[1217] = decodeString(-4275, 4151);
    cache[1218] = decodeString(-4274, -3996);
    cache[1219] = decodeString(-4273, 13796);
    cache[1220] = decodeString(-4280, 29178);
    cache[1221] = decodeString(-4279, -16318);
    cache[1222] = decodeString(-4278, -23342);
    cache[1223] = decodeString(-4277, -19098);
    cache[1224] = decodeString(-4284, 14114);
    cache[1225] = decodeString(-4283, -9895);
    cache[1226] = decodeString(-4282, -32518);
    cache[1227] = decodeString(-4281, -17320);
    cache[1228] = decodeString(-4288, 11126);
    cache[1229] = decodeString(-4287, -25483);
    cache[1230] = decodeString(-4286, 2351);
    cache[1231] = decodeString(-4285, -3693);
    cache[1232] = decodeString(-4260, -32132);
    cache[1233] = decodeString(-4259, -16161);
    cache[1234] = decodeString(-4258, 7767);
    // This is the last primitive slot written here, again with its name stored at the same index
    // in classNames.
    cache[1235] = Float.TYPE;
    classNames[1235] = decodeString(-4257, 23203);
    cache[1236] = decodeString(-4264, -2563);
    cache[1237] = decodeString(-4263, -12530);
    cache[1238] = decodeString(-4262, -7552);
    cache[1239] = decodeString(-4261, 17283);
    cache[1240] = decodeString(-4268, -25561);
    cache[1241] = decodeString(-4267, -9604);
    cache[1242] = decodeString(-4266, 7596);
    cache[1243] = decodeString(-4265, -7948);
    cache[1244] = decodeString(-4272, -5851);
    cache[1245] = decodeString(-4271, -4652);
    cache[1246] = decodeString(-4270, 8331);
    cache[1247] = decodeString(-4269, -2459);
    cache[1248] = decodeString(-4244, -30318);
    cache[1249] = decodeString(-4243, -12289);
    cache[1250] = decodeString(-4242, -12328);
    cache[1251] = decodeString(-4241, 9207);
    cache[1252] = decodeString(-4248, 1850);
    cache[1253] = decodeString(-4247, -22747);
    cache[1254] = decodeString(-4246, 21059);
    cache[1255] = decodeString(-4245, -12508);
    cache[1256] = decodeString(-4252, 13117);
    cache[1257] = decodeString(-4251, -15263);
    cache[1258] = decodeString(-4250, 1713);
    cache[1259] = decodeString(-4249, -19621);
    cache[1260] = decodeString(-4256, -5231);
    cache[1261] = decodeString(-4255, -18764);
    cache[1262] = decodeString(-4254, 11326);
    cache[1263] = decodeString(-4253, 5511);
    cache[1264] = decodeString(-4228, 19472);
    cache[1265] = decodeString(-4227, 28038);
    cache[1266] = decodeString(-4226, 3211);
    cache[1267] = decodeString(-4225, 5879);
    cache[1268] = decodeString(-4232, 10124);
    cache[1269] = decodeString(-4231, 8223);
    cache[1270] = decodeString(-4230, 7863);
    cache[1271] = decodeString(-4229, 882);
    cache[1272] = decodeString(-4236, 2300);
    cache[1273] = decodeString(-4235, -7860);
    cache[1274] = decodeString(-4234, 10231);
    cache[1275] = decodeString(-4233, 2354);
    cache[1276] = decodeString(-4240, -14853);
    cache[1277] = decodeString(-4239, 4827);
    cache[1278] = decodeString(-4238, 26912);
    cache[1279] = decodeString(-4237, -17776);
    cache[1280] = decodeString(-4468, -12087);
    cache[1281] = decodeString(-4467, 2440);
    cache[1282] = decodeString(-4466, -1806);
    cache[1283] = decodeString(-4465, -20071);
    cache[1284] = decodeString(-4472, -26466);
    cache[1285] = decodeString(-4471, -25056);
    cache[1286] = decodeString(-4470, -28538);
    cache[1287] = decodeString(-4469, -14724);
    cache[1288] = decodeString(-4476, -12400);
    cache[1289] = decodeString(-4475, -27510);
    cache[1290] = decodeString(-4474, 31846);
    cache[1291] = decodeString(-4473, 15961);
    cache[1292] = decodeString(-4480, -13666);
    cache[1293] = decodeString(-4479, 7125);
    cache[1294] = decodeString(-4478, -13064);
    cache[1295] = decodeString(-4477, 31715);
    cache[1296] = decodeString(-4452, -29208);
    cache[1297] = decodeString(-4451, -16759);
    cache[1298] = decodeString(-4450, 14661);
    cache[1299] = decodeString(-4449, -7831);
    cache[1300] = decodeString(-4456, -26402);
    cache[1301] = decodeString(-4455, -26283);
    cache[1302] = decodeString(-4454, -23980);
    cache[1303] = decodeString(-4453, 8283);
    cache[1304] = decodeString(-4460, -31159);
    cache[1305] = decodeString(-4459, 22794);
    cache[1306] = decodeString(-4458, 21783);
    cache[1307] = decodeString(-4457, 31996);
    cache[1308] = decodeString(-4464, 20399);
    cache[1309] = decodeString(-4463, -8483);
    cache[1310] = decodeString(-4462, -13988);
    cache[1311] = decodeString(-4461, -31469);
    cache[1312] = decodeString(-4436, 24595);
    cache[1313] = decodeString(-4435, 4645);
    cache[1314] = decodeString(-4434, 21671);
    cache[1315] = decodeString(-4433, -19473);
    cache[1316] = decodeString(-4440, -32285);
    cache[1317] = decodeString(-4439, -15704);
    cache[1318] = decodeString(-4438, 9234);
    cache[1319] = decodeString(-4437, -23127);
    cache[1320] = decodeString(-4444, 6716);
    cache[1321] = decodeString(-4443, 30450);
    cache[1322] = decodeString(-4442, -16402);
    cache[1323] = decodeString(-4441, -10294);
    cache[1324] = decodeString(-4448, 1043);
    cache[1325] = decodeString(-4447, -11488);
    cache[1326] = decodeString(-4446, 27547);
    cache[1327] = decodeString(-4445, 12111);
    cache[1328] = decodeString(-4420, 19571);
    cache[1329] = decodeString(-4419, 27841);
    cache[1330] = decodeString(-4418, -2674);
    cache[1331] = decodeString(-4417, 21732);
    cache[1332] = decodeString(-4424, -23494);
    cache[1333] = decodeString(-4423, -14625);
    cache[1334] = decodeString(-4422, -20468);
    cache[1335] = decodeString(-4421, -28980);
    cache[1336] = decodeString(-4428, 761);
    cache[1337] = decodeString(-4427, 9937);
    cache[1338] = decodeString(-4426, 7613);
    cache[1339] = decodeString(-4425, -4780);
    cache[1340] = decodeString(-4432, -10458);
    cache[1341] = decodeString(-4431, 18042);
    cache[1342] = decodeString(-4430, 19054);
    cache[1343] = decodeString(-4429, -27960);
    cache[1344] = decodeString(-4404, -28618);
    cache[1345] = decodeString(-4403, -11590);
    cache[1346] = decodeString(-4402, -23574);
    cache[1347] = decodeString(-4401, 21260);
    cache[1348] = decodeString(-4408, -1419);
    cache[1349] = decodeString(-4407, 6233);
    cache[1350] = decodeString(-4406, -24159);
    cache[1351] = decodeString(-4405, 19340);
    cache[1352] = decodeString(-4412, -23525);
    cache[1353] = decodeString(-4411, -30511);
    cache[1354] = decodeString(-4410, 4884);
    cache[1355] = decodeString(-4409, 17788);
    cache[1356] = decodeString(-4416, -17661);
    cache[1357] = decodeString(-4415, 3931);
    cache[1358] = decodeString(-4414, -25469);
    cache[1359] = decodeString(-4413, 32116);
    cache[1360] = decodeString(-4388, 22440);
    cache[1361] = decodeString(-4387, 16703);
    cache[1362] = decodeString(-4386, 6220);
    cache[1363] = decodeString(-4385, -15250);
    cache[1364] = decodeString(-4392, 1584);
    cache[1365] = decodeString(-4391, -10820);
    cache[1366] = decodeString(-4390, 6929);
    cache[1367] = decodeString(-4389, 1170);
    cache[1368] = decodeString(-4396, 5956);
    cache[1369] = decodeString(-4395, 5792);
    cache[1370] = decodeString(-4394, 4870);
    cache[1371] = decodeString(-4393, 27161);
    cache[1372] = decodeString(-4400, 12326);
    cache[1373] = decodeString(-4399, -27504);
    cache[1374] = decodeString(-4398, -31957);
    cache[1375] = decodeString(-4397, -22531);
    cache[1376] = decodeString(-4372, 15687);
    cache[1377] = decodeString(-4371, 20955);
    cache[1378] = decodeString(-4370, -20114);
    cache[1379] = decodeString(-4369, -13192);
    cache[1380] = decodeString(-4376, 17412);
    cache[1381] = decodeString(-4375, -10136);
    cache[1382] = decodeString(-4374, -23925);
    cache[1383] = decodeString(-4373, 32068);
    cache[1384] = decodeString(-4380, -5065);
    cache[1385] = decodeString(-4379, -26355);
    cache[1386] = decodeString(-4378, 28087);
    cache[1387] = decodeString(-4377, 18532);
    cache[1388] = decodeString(-4384, -29101);
    cache[1389] = decodeString(-4383, -23900);
    cache[1390] = decodeString(-4382, -23771);
    cache[1391] = decodeString(-4381, 25121);
    cache[1392] = decodeString(-4356, -23637);
    cache[1393] = decodeString(-4355, 4425);
    cache[1394] = decodeString(-4354, -10474);
    cache[1395] = decodeString(-4353, 23966);
    cache[1396] = decodeString(-4360, 7869);
    cache[1397] = decodeString(-4359, -21369);
    cache[1398] = decodeString(-4358, 30693);
    cache[1399] = decodeString(-4357, -14233);
    cache[1400] = decodeString(-4364, -13598);
    cache[1401] = decodeString(-4363, -30401);
    cache[1402] = decodeString(-4362, -10814);
    cache[1403] = decodeString(-4361, -5343);
    cache[1404] = decodeString(-4368, -19835);
    cache[1405] = decodeString(-4367, -22954);
    cache[1406] = decodeString(-4366, -6319);
    cache[1407] = decodeString(-4365, -18322);
    cache[1408] = decodeString(-4596, -27867);
    cache[1409] = decodeString(-4595, -12435);
    cache[1410] = decodeString(-4594, 3042);
    cache[1411] = decodeString(-4593, -19620);
    cache[1412] = decodeString(-4600, -6382);
    cache[1413] = decodeString(-4599, 20137);
    cache[1414] = decodeString(-4598, 26009);
    cache[1415] = decodeString(-4597, 27416);
    cache[1416] = decodeString(-4604, 8322);
    cache[1417] = decodeString(-4603, 23584);
    cache[1418] = decodeString(-4602, 15439);
    cache[1419] = decodeString(-4601, -14630);
    cache[1420] = decodeString(-4608, -12659);
    cache[1421] = decodeString(-4607, -32425);
    cache[1422] = decodeString(-4606, 20325);
    cache[1423] = decodeString(-4605, 11937);
    cache[1424] = decodeString(-4580, -28343);
    cache[1425] = decodeString(-4579, 16365);
    cache[1426] = decodeString(-4578, 19405);
    cache[1427] = decodeString(-4577, -27564);
    cache[1428] = decodeString(-4584, 19833);
    cache[1429] = decodeString(-4583, -19248);
    cache[1430] = decodeString(-4582, 5133);
    cache[1431] = decodeString(-4581, -31540);
    cache[1432] = decodeString(-4588, -2050);
    cache[1433] = decodeString(-4587, 1816);
    cache[1434] = decodeString(-4586, -11643);
    cache[1435] = decodeString(-4585, 26089);
    cache[1436] = decodeString(-4592, -27753);
    cache[1437] = decodeString(-4591, -7614);
    cache[1438] = decodeString(-4590, 28689);
    cache[1439] = decodeString(-4589, 16050);
    cache[1440] = decodeString(-4564, 32688);
    cache[1441] = decodeString(-4563, -4031);
    cache[1442] = decodeString(-4562, -10660);
    cache[1443] = decodeString(-4561, 19875);
    cache[1444] = decodeString(-4568, -4453);
    cache[1445] = decodeString(-4567, -27278);
    cache[1446] = decodeString(-4566, -17115);
    cache[1447] = decodeString(-4565, 15491);
    cache[1448] = decodeString(-4572, -23471);
    cache[1449] = decodeString(-4571, -4488);
    cache[1450] = decodeString(-4570, -27651);
    cache[1451] = decodeString(-4569, 7419);
    cache[1452] = decodeString(-4576, -4631);
    cache[1453] = decodeString(-4575, 22795);
    cache[1454] = decodeString(-4574, -19016);
    cache[1455] = decodeString(-4573, -7471);
    cache[1456] = decodeString(-4548, 1101);
    cache[1457] = decodeString(-4547, -17159);
    cache[1458] = decodeString(-4546, -19733);
    cache[1459] = decodeString(-4545, 4362);
    cache[1460] = decodeString(-4552, 28412);
    cache[1461] = decodeString(-4551, 768);
    cache[1462] = decodeString(-4550, 27169);
    cache[1463] = decodeString(-4549, 2240);
    cache[1464] = decodeString(-4556, 8828);
    cache[1465] = decodeString(-4555, 30649);
    cache[1466] = decodeString(-4554, 5047);
    cache[1467] = decodeString(-4553, 27585);
    cache[1468] = decodeString(-4560, 16801);
    cache[1469] = decodeString(-4559, -18848);
    cache[1470] = decodeString(-4558, 21184);
    cache[1471] = decodeString(-4557, -18426);
    cache[1472] = decodeString(-4532, 31830);
    cache[1473] = decodeString(-4531, -17231);
    cache[1474] = decodeString(-4530, 21096);
    cache[1475] = decodeString(-4529, -10730);
    cache[1476] = decodeString(-4536, -17343);
    cache[1477] = decodeString(-4535, 5433);
    cache[1478] = decodeString(-4534, 12123);
    cache[1479] = decodeString(-4533, -28891);
    cache[1480] = decodeString(-4540, 13453);
    cache[1481] = decodeString(-4539, -17135);
    cache[1482] = decodeString(-4538, -17192);
    cache[1483] = decodeString(-4537, -11656);
    cache[1484] = decodeString(-4544, -5287);
    cache[1485] = decodeString(-4543, 7297);
    cache[1486] = decodeString(-4542, -6070);
    cache[1487] = decodeString(-4541, -26315);
    cache[1488] = decodeString(-4516, 28111);
    cache[1489] = decodeString(-4515, -3593);
    cache[1490] = decodeString(-4514, 1322);
    cache[1491] = decodeString(-4513, 32497);
    cache[1492] = decodeString(-4520, 3557);
    cache[1493] = decodeString(-4519, -32232);
    cache[1494] = decodeString(-4518, -20972);
    cache[1495] = decodeString(-4517, -23804);
    cache[1496] = decodeString(-4524, -29553);
    cache[1497] = decodeString(-4523, 23375);
    cache[1498] = decodeString(-4522, 30243);
    cache[1499] = decodeString(-4521, -12778);
    cache[1500] = decodeString(-4528, 2725);
    cache[1501] = decodeString(-4527, -10883);
    cache[1502] = decodeString(-4526, 18950);
    cache[1503] = decodeString(-4525, 18201);
    cache[1504] = decodeString(-4500, -1493);
    cache[1505] = decodeString(-4499, -1168);
    cache[1506] = decodeString(-4498, -21147);
    cache[1507] = decodeString(-4497, -32198);
    cache[1508] = decodeString(-4504, 147);
    cache[1509] = decodeString(-4503, 18048);
    cache[1510] = decodeString(-4502, 1155);
    cache[1511] = decodeString(-4501, -7007);
    cache[1512] = decodeString(-4508, -24224);
    cache[1513] = decodeString(-4507, -27311);
    cache[1514] = decodeString(-4506, -27110);
    cache[1515] = decodeString(-4505, 9010);
    cache[1516] = decodeString(-4512, 26685);
    cache[1517] = decodeString(-4511, -3329);
    cache[1518] = decodeString(-4510, -23534);
    cache[1519] = decodeString(-4509, 29350);
    cache[1520] = decodeString(-4484, -10638);
    cache[1521] = decodeString(-4483, 29658);
    cache[1522] = decodeString(-4482, 9645);
    cache[1523] = decodeString(-4481, 7635);
    cache[1524] = decodeString(-4488, 20647);
    cache[1525] = decodeString(-4487, -1438);
    cache[1526] = decodeString(-4486, 15431);
    cache[1527] = decodeString(-4485, -6951);
    cache[1528] = decodeString(-4492, -27500);
    cache[1529] = decodeString(-4491, -20274);
    cache[1530] = decodeString(-4490, 404);
    cache[1531] = decodeString(-4489, 32203);
    cache[1532] = decodeString(-4496, 2153);
    cache[1533] = decodeString(-4495, -22150);
    cache[1534] = decodeString(-4494, -12284);
    cache[1535] = decodeString(-4493, -30189);
    cache[1536] = decodeString(-4724, 853);
    cache[1537] = decodeString(-4723, 31073);
    cache[1538] = decodeString(-4722, -4352);
    cache[1539] = decodeString(-4721, 10437);
    cache[1540] = decodeString(-4728, 3795);
    cache[1541] = decodeString(-4727, -18177);
    cache[1542] = decodeString(-4726, 21292);
    cache[1543] = decodeString(-4725, 9633);
    cache[1544] = decodeString(-4732, -19691);
    cache[1545] = decodeString(-4731, 22653);
    cache[1546] = decodeString(-4730, 23487);
    cache[1547] = decodeString(-4729, 14729);
    cache[1548] = decodeString(-4736, 8817);
    cache[1549] = decodeString(-4735, -28158);
    cache[1550] = decodeString(-4734, 8475);
    cache[1551] = decodeString(-4733, -23031);
    cache[1552] = decodeString(-4708, 27437);
    cache[1553] = decodeString(-4707, 14142);
    cache[1554] = decodeString(-4706, 10871);
    cache[1555] = decodeString(-4705, -21413);
    cache[1556] = decodeString(-4712, 32751);
    cache[1557] = decodeString(-4711, 21597);
    cache[1558] = decodeString(-4710, 32028);
    cache[1559] = decodeString(-4709, 23991);
    cache[1560] = decodeString(-4716, -3635);
    cache[1561] = decodeString(-4715, 32197);
    cache[1562] = decodeString(-4714, 17281);
    cache[1563] = decodeString(-4713, 2156);
    cache[1564] = decodeString(-4720, 15536);
    cache[1565] = decodeString(-4719, -32673);
    cache[1566] = decodeString(-4718, -17177);
    cache[1567] = decodeString(-4717, -25899);
    cache[1568] = decodeString(-4692, 13764);
    cache[1569] = decodeString(-4691, 28278);
    cache[1570] = decodeString(-4690, -31159);
    cache[1571] = decodeString(-4689, 316);
    cache[1572] = decodeString(-4696, -407);
    cache[1573] = decodeString(-4695, -29114);
    cache[1574] = decodeString(-4694, -31771);
    cache[1575] = decodeString(-4693, -26319);
    cache[1576] = decodeString(-4700, -17488);
    cache[1577] = decodeString(-4699, -26588);
    cache[1578] = decodeString(-4698, 21750);
    cache[1579] = decodeString(-4697, 21656);
    cache[1580] = decodeString(-4704, -28266);
    cache[1581] = decodeString(-4703, 29418);
    cache[1582] = decodeString(-4702, 12287);
    cache[1583] = decodeString(-4701, -4476);
    cache[1584] = decodeString(-4676, 3364);
    cache[1585] = decodeString(-4675, -21370);
    cache[1586] = decodeString(-4674, 19008);
    cache[1587] = decodeString(-4673, -21590);
    cache[1588] = decodeString(-4680, 22219);
    cache[1589] = decodeString(-4679, 13824);
    cache[1590] = decodeString(-4678, -12140);
    cache[1591] = decodeString(-4677, -3189);
    cache[1592] = decodeString(-4684, -31058);
    cache[1593] = decodeString(-4683, 10743);
    cache[1594] = decodeString(-4682, -10525);
    cache[1595] = decodeString(-4681, -2563);
    cache[1596] = decodeString(-4688, -1347);
    cache[1597] = decodeString(-4687, 24337);
    cache[1598] = decodeString(-4686, 13754);
    cache[1599] = decodeString(-4685, 30865);
    cache[1600] = decodeString(-4660, 16996);
    cache[1601] = decodeString(-4659, -4435);
    cache[1602] = decodeString(-4658, -26467);
    cache[1603] = decodeString(-4657, 2335);
    cache[1604] = decodeString(-4664, -26318);
    cache[1605] = decodeString(-4663, -1443);
    cache[1606] = decodeString(-4662, -1002);
    cache[1607] = decodeString(-4661, -5044);
    cache[1608] = decodeString(-4668, 27316);
    cache[1609] = decodeString(-4667, -9954);
    cache[1610] = decodeString(-4666, -24124);
    cache[1611] = decodeString(-4665, -14010);
    cache[1612] = decodeString(-4672, 6611);
    cache[1613] = decodeString(-4671, 12459);
    cache[1614] = decodeString(-4670, -28739);
    cache[1615] = decodeString(-4669, -108);
    cache[1616] = decodeString(-4644, -3464);
    cache[1617] = decodeString(-4643, 9804);
    cache[1618] = decodeString(-4642, -12649);
    cache[1619] = decodeString(-4641, -4039);
    cache[1620] = decodeString(-4648, -26849);
    cache[1621] = decodeString(-4647, -10715);
    cache[1622] = decodeString(-4646, 13722);
    cache[1623] = decodeString(-4645, -8003);
    cache[1624] = decodeString(-4652, 14906);
    cache[1625] = decodeString(-4651, 14948);
    cache[1626] = decodeString(-4650, 27268);
    cache[1627] = decodeString(-4649, -533);
    cache[1628] = decodeString(-4656, -3197);
    cache[1629] = decodeString(-4655, -13556);
    cache[1630] = decodeString(-4654, -26814);
    cache[1631] = decodeString(-4653, -2321);
    cache[1632] = decodeString(-4628, -3865);
    cache[1633] = decodeString(-4627, 24335);
    cache[1634] = decodeString(-4626, -20012);
    cache[1635] = decodeString(-4625, 21537);
    cache[1636] = decodeString(-4632, -26866);
    cache[1637] = decodeString(-4631, 9423);
    cache[1638] = decodeString(-4630, -28519);
    cache[1639] = decodeString(-4629, -29791);
    cache[1640] = decodeString(-4636, -19957);
    cache[1641] = decodeString(-4635, 28969);
    cache[1642] = decodeString(-4634, 11704);
    cache[1643] = decodeString(-4633, -7350);
    cache[1644] = decodeString(-4640, -5797);
    cache[1645] = decodeString(-4639, 19459);
    cache[1646] = decodeString(-4638, 31396);
    cache[1647] = decodeString(-4637, -24342);
    cache[1648] = decodeString(-4612, -8255);
    cache[1649] = decodeString(-4611, 5526);
    cache[1650] = decodeString(-4610, -29108);
    cache[1651] = decodeString(-4609, 5796);
    cache[1652] = decodeString(-4616, -25315);
    cache[1653] = decodeString(-4615, 20372);
    cache[1654] = decodeString(-4614, 13471);
    cache[1655] = decodeString(-4613, 9605);
    cache[1656] = decodeString(-4620, 2433);
    cache[1657] = decodeString(-4619, -21538);
    cache[1658] = decodeString(-4618, 22496);
    cache[1659] = decodeString(-4617, 12454);
    cache[1660] = decodeString(-4624, 6305);
    cache[1661] = decodeString(-4623, 7295);
    cache[1662] = decodeString(-4622, 895);
    cache[1663] = decodeString(-4621, 9642);
    cache[1664] = decodeString(-4852, 25539);
    cache[1665] = decodeString(-4851, -29896);
    cache[1666] = decodeString(-4850, 3613);
    cache[1667] = decodeString(-4849, 20268);
    cache[1668] = decodeString(-4856, -25777);
    cache[1669] = decodeString(-4855, 14562);
    cache[1670] = decodeString(-4854, -24317);
    cache[1671] = decodeString(-4853, 22981);
    cache[1672] = decodeString(-4860, 25761);
    cache[1673] = decodeString(-4859, 29099);
    cache[1674] = decodeString(-4858, 24181);
    cache[1675] = decodeString(-4857, 29630);
    cache[1676] = decodeString(-4864, 28025);
    cache[1677] = decodeString(-4863, 27419);
    cache[1678] = decodeString(-4862, 11595);
    cache[1679] = decodeString(-4861, -8626);
    cache[1680] = decodeString(-4836, 27292);
    cache[1681] = decodeString(-4835, -23159);
    cache[1682] = decodeString(-4834, -18591);
    cache[1683] = decodeString(-4833, 12728);
    cache[1684] = decodeString(-4840, -11130);
    cache[1685] = decodeString(-4839, 21326);
    cache[1686] = decodeString(-4838, 1137);
    cache[1687] = decodeString(-4837, -10695);
    cache[1688] = decodeString(-4844, -25145);
    cache[1689] = decodeString(-4843, -2989);
    cache[1690] = decodeString(-4842, -18792);
    cache[1691] = decodeString(-4841, -1711);
    cache[1692] = decodeString(-4848, -22392);
    cache[1693] = decodeString(-4847, 29260);
    cache[1694] = decodeString(-4846, 2614);
    cache[1695] = decodeString(-4845, -4253);
    cache[1696] = decodeString(-4820, -19057);
    cache[1697] = decodeString(-4819, 1879);
    cache[1698] = decodeString(-4818, 22605);
    cache[1699] = decodeString(-4817, 23269);
    cache[1700] = decodeString(-4824, -7225);
    cache[1701] = decodeString(-4823, 16191);
    cache[1702] = decodeString(-4822, -59);
    cache[1703] = decodeString(-4821, 6364);
    cache[1704] = decodeString(-4828, 13514);
    cache[1705] = decodeString(-4827, -20307);
    cache[1706] = decodeString(-4826, 29986);
    cache[1707] = decodeString(-4825, 21413);
    cache[1708] = decodeString(-4832, -23485);
    cache[1709] = decodeString(-4831, -16966);
    cache[1710] = decodeString(-4830, 12352);
    cache[1711] = decodeString(-4829, 3730);
    cache[1712] = decodeString(-4804, -27675);
    cache[1713] = decodeString(-4803, 3577);
    cache[1714] = decodeString(-4802, 18596);
    cache[1715] = decodeString(-4801, 11222);
    cache[1716] = decodeString(-4808, -17227);
    cache[1717] = decodeString(-4807, -24609);
    cache[1718] = decodeString(-4806, 7164);
    cache[1719] = decodeString(-4805, -23099);
    cache[1720] = decodeString(-4812, -16035);
    cache[1721] = decodeString(-4811, 14853);
    cache[1722] = decodeString(-4810, -20498);
    cache[1723] = decodeString(-4809, 384);
    cache[1724] = decodeString(-4816, -19577);
    cache[1725] = decodeString(-4815, -1246);
    cache[1726] = decodeString(-4814, -29581);
    cache[1727] = decodeString(-4813, 11126);
    cache[1728] = decodeString(-4788, -29593);
    cache[1729] = decodeString(-4787, 14264);
    cache[1730] = decodeString(-4786, 31600);
    cache[1731] = decodeString(-4785, 11416);
    cache[1732] = decodeString(-4792, 21086);
    cache[1733] = decodeString(-4791, 5986);
    cache[1734] = decodeString(-4790, 27263);
    cache[1735] = decodeString(-4789, 10125);
    cache[1736] = decodeString(-4796, -27626);
    cache[1737] = decodeString(-4795, -22512);
    cache[1738] = decodeString(-4794, -25040);
    cache[1739] = decodeString(-4793, -14415);
    cache[1740] = decodeString(-4800, -26284);
    cache[1741] = decodeString(-4799, 28392);
    cache[1742] = decodeString(-4798, -5365);
    cache[1743] = decodeString(-4797, 20236);
    cache[1744] = decodeString(-4772, 29886);
    cache[1745] = decodeString(-4771, 24500);
    cache[1746] = decodeString(-4770, 32560);
    cache[1747] = decodeString(-4769, 18778);
    cache[1748] = decodeString(-4776, -18895);
    cache[1749] = decodeString(-4775, 3540);
    cache[1750] = decodeString(-4774, -1700);
    cache[1751] = decodeString(-4773, 24748);
    cache[1752] = decodeString(-4780, 5585);
    cache[1753] = decodeString(-4779, 444);
    cache[1754] = decodeString(-4778, -923);
    cache[1755] = decodeString(-4777, 11059);
    cache[1756] = decodeString(-4784, 9626);
    cache[1757] = decodeString(-4783, 25947);
    cache[1758] = decodeString(-4782, -29778);
    cache[1759] = decodeString(-4781, -21655);
    cache[1760] = decodeString(-4756, 12375);
    cache[1761] = decodeString(-4755, 17681);
    cache[1762] = decodeString(-4754, -942);
    cache[1763] = decodeString(-4753, 9099);
    cache[1764] = decodeString(-4760, 8450);
    cache[1765] = decodeString(-4759, 18961);
    cache[1766] = decodeString(-4758, -30035);
    cache[1767] = decodeString(-4757, 26261);
    cache[1768] = decodeString(-4764, -6319);
    cache[1769] = decodeString(-4763, 1664);
    cache[1770] = decodeString(-4762, 23514);
    cache[1771] = decodeString(-4761, -9870);
    cache[1772] = decodeString(-4768, -28286);
    cache[1773] = decodeString(-4767, -12474);
    cache[1774] = decodeString(-4766, -30675);
    cache[1775] = decodeString(-4765, -9656);
    cache[1776] = decodeString(-4740, -27797);
    cache[1777] = decodeString(-4739, -16889);
    cache[1778] = decodeString(-4738, -32005);
    cache[1779] = decodeString(-4737, 15511);
    cache[1780] = decodeString(-4744, -12940);
    cache[1781] = decodeString(-4743, 29247);
    cache[1782] = decodeString(-4742, 4582);
    cache[1783] = decodeString(-4741, -20736);
    cache[1784] = decodeString(-4748, -16882);
    cache[1785] = decodeString(-4747, -3144);
    cache[1786] = decodeString(-4746, 18842);
    cache[1787] = decodeString(-4745, 23535);
    cache[1788] = decodeString(-4752, 16861);
    cache[1789] = decodeString(-4751, -32593);
    cache[1790] = decodeString(-4750, 23281);
    cache[1791] = decodeString(-4749, 979);
    cache[1792] = decodeString(-4980, 32646);
    cache[1793] = decodeString(-4979, 24802);
    cache[1794] = decodeString(-4978, -12388);
    cache[1795] = decodeString(-4977, -1902);
    cache[1796] = decodeString(-4984, 1867);
    cache[1797] = decodeString(-4983, 25978);
    cache[1798] = decodeString(-4982, 23594);
    cache[1799] = decodeString(-4981, 12464);
    cache[1800] = decodeString(-4988, -13606);
    cache[1801] = decodeString(-4987, 29712);
    cache[1802] = decodeString(-4986, -4780);
    cache[1803] = decodeString(-4985, -27232);
    cache[1804] = decodeString(-4992, -24769);
    cache[1805] = decodeString(-4991, 6748);
    cache[1806] = decodeString(-4990, 31627);
    cache[1807] = decodeString(-4989, 1557);
    cache[1808] = decodeString(-4964, -30039);
    cache[1809] = decodeString(-4963, -30961);
    cache[1810] = decodeString(-4962, 23842);
    cache[1811] = decodeString(-4961, -29476);
    cache[1812] = decodeString(-4968, 24682);
    cache[1813] = decodeString(-4967, 30620);
    cache[1814] = decodeString(-4966, -8013);
    cache[1815] = decodeString(-4965, 8330);
    cache[1816] = decodeString(-4972, 7069);
    cache[1817] = decodeString(-4971, -28254);
    cache[1818] = decodeString(-4970, 22585);
    cache[1819] = decodeString(-4969, 11593);
    cache[1820] = decodeString(-4976, -20855);
    cache[1821] = decodeString(-4975, -17793);
    cache[1822] = decodeString(-4974, 26235);
    cache[1823] = decodeString(-4973, 17788);
    cache[1824] = decodeString(-4948, -28029);
    cache[1825] = decodeString(-4947, -1908);
    cache[1826] = decodeString(-4946, 14053);
    cache[1827] = decodeString(-4945, 1737);
    cache[1828] = decodeString(-4952, -28852);
    cache[1829] = decodeString(-4951, 16610);
    cache[1830] = decodeString(-4950, 137);
    cache[1831] = decodeString(-4949, -26660);
    cache[1832] = decodeString(-4956, -26441);
    cache[1833] = decodeString(-4955, -10754);
    cache[1834] = decodeString(-4954, -25563);
    cache[1835] = decodeString(-4953, -22910);
    cache[1836] = decodeString(-4960, 12701);
    cache[1837] = decodeString(-4959, 7175);
    cache[1838] = decodeString(-4958, -24353);
    cache[1839] = decodeString(-4957, 11686);
    cache[1840] = decodeString(-4932, -12968);
    cache[1841] = decodeString(-4931, 4544);
    cache[1842] = decodeString(-4930, 29584);
    cache[1843] = decodeString(-4929, 22889);
    cache[1844] = decodeString(-4936, 31003);
    cache[1845] = decodeString(-4935, -13517);
    cache[1846] = decodeString(-4934, 18465);
    cache[1847] = decodeString(-4933, -3054);
    cache[1848] = decodeString(-4940, 11230);
    cache[1849] = decodeString(-4939, -29891);
    cache[1850] = decodeString(-4938, -7154);
    cache[1851] = decodeString(-4937, -11734);
    cache[1852] = decodeString(-4944, 11545);
    cache[1853] = decodeString(-4943, 25574);
    cache[1854] = decodeString(-4942, -182);
    cache[1855] = decodeString(-4941, -5418);
    cache[1856] = decodeString(-4916, 8247);
    cache[1857] = decodeString(-4915, -16457);
    cache[1858] = decodeString(-4914, 32317);
    cache[1859] = decodeString(-4913, -15967);
    cache[1860] = decodeString(-4920, -9686);
    cache[1861] = decodeString(-4919, -9547);
    cache[1862] = decodeString(-4918, -15634);
    cache[1863] = decodeString(-4917, 24584);
    cache[1864] = decodeString(-4924, -3585);
    cache[1865] = decodeString(-4923, 24838);
    cache[1866] = decodeString(-4922, 12691);
    cache[1867] = decodeString(-4921, 13491);
    cache[1868] = decodeString(-4928, 2642);
    cache[1869] = decodeString(-4927, 12254);
    cache[1870] = decodeString(-4926, 12737);
    cache[1871] = decodeString(-4925, -6203);
    cache[1872] = decodeString(-4900, -13884);
    cache[1873] = decodeString(-4899, 2006);
    cache[1874] = decodeString(-4898, -12938);
    cache[1875] = decodeString(-4897, 24449);
    cache[1876] = decodeString(-4904, 15194);
    cache[1877] = decodeString(-4903, -12698);
    cache[1878] = decodeString(-4902, -17591);
    cache[1879] = decodeString(-4901, -6821);
    cache[1880] = decodeString(-4908, 20540);
    cache[1881] = decodeString(-4907, -22757);
    cache[1882] = decodeString(-4906, 4834);
    cache[1883] = decodeString(-4905, 3635);
    cache[1884] = decodeString(-4912, -14590);
    cache[1885] = decodeString(-4911, 10264);
    cache[1886] = decodeString(-4910, 14985);
    cache[1887] = decodeString(-4909, -28369);
    cache[1888] = decodeString(-4884, 28790);
    cache[1889] = decodeString(-4883, -18839);
    cache[1890] = decodeString(-4882, 11785);
    cache[1891] = decodeString(-4881, -7249);
    cache[1892] = decodeString(-4888, -19227);
    cache[1893] = decodeString(-4887, 32455);
    cache[1894] = decodeString(-4886, 3531);
    cache[1895] = decodeString(-4885, -3123);
    cache[1896] = decodeString(-4892, -21331);
    cache[1897] = decodeString(-4891, 25202);
    cache[1898] = decodeString(-4890, -22199);
    cache[1899] = decodeString(-4889, -24153);
    cache[1900] = decodeString(-4896, -19675);
    cache[1901] = decodeString(-4895, -29972);
    cache[1902] = decodeString(-4894, 30822);
    cache[1903] = decodeString(-4893, -23700);
    cache[1904] = decodeString(-4868, 12296);
    cache[1905] = decodeString(-4867, -4651);
    cache[1906] = decodeString(-4866, 8066);
    cache[1907] = decodeString(-4865, 22767);
    cache[1908] = decodeString(-4872, -728);
    cache[1909] = decodeString(-4871, -2097);
    cache[1910] = decodeString(-4870, 12611);
    cache[1911] = decodeString(-4869, -7914);
    cache[1912] = decodeString(-4876, -28232);
    cache[1913] = decodeString(-4875, 19954);
    cache[1914] = decodeString(-4874, -22996);
    cache[1915] = decodeString(-4873, 11509);
    cache[1916] = decodeString(-4880, -25357);
    cache[1917] = decodeString(-4879, 26796);
    cache[1918] = decodeString(-4878, -14613);
    cache[1919] = decodeString(-4877, 17006);
    cache[1920] = decodeString(-5108, 1106);
    cache[1921] = decodeString(-5107, -32667);
    cache[1922] = decodeString(-5106, -3167);
    cache[1923] = decodeString(-5105, -10070);
    cache[1924] = decodeString(-5112, 4250);
    cache[1925] = decodeString(-5111, -10333);
    cache[1926] = decodeString(-5110, -15342);
    cache[1927] = decodeString(-5109, -24990);
    cache[1928] = decodeString(-5116, -14477);
    cache[1929] = decodeString(-5115, -6375);
    cache[1930] = decodeString(-5114, 11069);
    cache[1931] = decodeString(-5113, 1551);
    cache[1932] = decodeString(-5120, 29668);
    cache[1933] = decodeString(-5119, -27803);
    cache[1934] = decodeString(-5118, 3833);
    cache[1935] = decodeString(-5117, -13349);
    cache[1936] = decodeString(-5092, -16905);
    cache[1937] = decodeString(-5091, 13485);
    cache[1938] = decodeString(-5090, 19361);
    cache[1939] = decodeString(-5089, -26185);
    cache[1940] = decodeString(-5096, 25862);
    cache[1941] = decodeString(-5095, -26466);
    cache[1942] = decodeString(-5094, -5824);
    cache[1943] = decodeString(-5093, -14891);
    cache[1944] = decodeString(-5100, 23330);
    cache[1945] = decodeString(-5099, -4413);
    cache[1946] = decodeString(-5098, -21215);
    cache[1947] = decodeString(-5097, -24318);
    cache[1948] = decodeString(-5104, 15035);
    cache[1949] = decodeString(-5103, 12150);
    cache[1950] = decodeString(-5102, -19168);
    cache[1951] = decodeString(-5101, -11532);
    cache[1952] = decodeString(-5076, 28553);
    cache[1953] = decodeString(-5075, 31561);
    cache[1954] = decodeString(-5074, 9601);
    cache[1955] = decodeString(-5073, 30403);
    cache[1956] = decodeString(-5080, 31667);
    cache[1957] = decodeString(-5079, -32464);
    cache[1958] = decodeString(-5078, -15479);
    cache[1959] = decodeString(-5077, -9066);
    cache[1960] = decodeString(-5084, -22310);
    cache[1961] = decodeString(-5083, -3376);
    cache[1962] = decodeString(-5082, 9405);
    cache[1963] = decodeString(-5081, -20949);
    cache[1964] = decodeString(-5088, -7161);
    cache[1965] = decodeString(-5087, -10219);
    cache[1966] = decodeString(-5086, -25500);
    cache[1967] = decodeString(-5085, -16239);
    cache[1968] = decodeString(-5060, -28776);
    cache[1969] = decodeString(-5059, -9240);
    cache[1970] = decodeString(-5058, 10975);
    cache[1971] = decodeString(-5057, -9992);
    cache[1972] = decodeString(-5064, -27032);
    cache[1973] = decodeString(-5063, 18871);
    cache[1974] = decodeString(-5062, -12229);
    cache[1975] = decodeString(-5061, -31117);
    cache[1976] = decodeString(-5068, -24180);
    cache[1977] = decodeString(-5067, -7540);
    cache[1978] = decodeString(-5066, 11484);
    cache[1979] = decodeString(-5065, -1501);
    cache[1980] = decodeString(-5072, 16492);
    cache[1981] = decodeString(-5071, -24096);
    cache[1982] = decodeString(-5070, -21123);
    cache[1983] = decodeString(-5069, -8688);
    cache[1984] = decodeString(-5044, 22316);
    cache[1985] = decodeString(-5043, 18988);
    cache[1986] = decodeString(-5042, 23708);
    cache[1987] = decodeString(-5041, -30016);
    cache[1988] = decodeString(-5048, 23274);
    cache[1989] = decodeString(-5047, -20589);
    cache[1990] = decodeString(-5046, -12164);
    cache[1991] = decodeString(-5045, 16768);
    cache[1992] = decodeString(-5052, -761);
    cache[1993] = decodeString(-5051, 316);
    cache[1994] = decodeString(-5050, 15191);
    cache[1995] = decodeString(-5049, -6299);
    cache[1996] = decodeString(-5056, 24842);
    cache[1997] = decodeString(-5055, -19360);
    cache[1998] = decodeString(-5054, 26865);
    cache[1999] = decodeString(-5053, 30177);
    cache[2000] = decodeString(-5028, 25219);
    cache[2001] = decodeString(-5027, -5726);
    cache[2002] = decodeString(-5026, 25222);
    cache[2003] = decodeString(-5025, -7497);
    cache[2004] = decodeString(-5032, -9310);
    cache[2005] = decodeString(-5031, 4992);
    cache[2006] = decodeString(-5030, -27810);
    cache[2007] = decodeString(-5029, 26240);
    cache[2008] = decodeString(-5036, -20093);
    cache[2009] = decodeString(-5035, -14489);
    cache[2010] = decodeString(-5034, -596);
    cache[2011] = decodeString(-5033, -10309);
    cache[2012] = decodeString(-5040, 11168);
    cache[2013] = decodeString(-5039, -28569);
    cache[2014] = decodeString(-5038, -12932);
    cache[2015] = decodeString(-5037, 20211);
    cache[2016] = decodeString(-5012, -31403);
    cache[2017] = decodeString(-5011, -27822);
    cache[2018] = decodeString(-5010, 19933);
    cache[2019] = decodeString(-5009, -6992);
    cache[2020] = decodeString(-5016, -27467);
    cache[2021] = decodeString(-5015, -20528);
    cache[2022] = decodeString(-5014, 26995);
    cache[2023] = decodeString(-5013, 14060);
    cache[2024] = decodeString(-5020, -17774);
    cache[2025] = decodeString(-5019, 21090);
    cache[2026] = decodeString(-5018, 26328);
    cache[2027] = decodeString(-5017, -22293);
    cache[2028] = decodeString(-5024, 14776);
    cache[2029] = decodeString(-5023, -22256);
    cache[2030] = decodeString(-5022, 7717);
    cache[2031] = decodeString(-5021, 16311);
    cache[2032] = decodeString(-4996, 18613);
    cache[2033] = decodeString(-4995, 1714);
    cache[2034] = decodeString(-4994, 23096);
    cache[2035] = decodeString(-4993, 19626);
    cache[2036] = decodeString(-5000, -128);
    cache[2037] = decodeString(-4999, -27212);
    cache[2038] = decodeString(-4998, -4184);
    cache[2039] = decodeString(-4997, 10408);
    cache[2040] = decodeString(-5004, -1217);
    cache[2041] = decodeString(-5003, 7930);
    cache[2042] = decodeString(-5002, 6850);
    cache[2043] = decodeString(-5001, -7930);
    cache[2044] = decodeString(-5008, -31441);
    cache[2045] = decodeString(-5007, 14401);
    cache[2046] = decodeString(-5006, -30163);
    cache[2047] = decodeString(-5005, -23934);
    cache[2048] = decodeString(-7284, -13404);
    cache[2049] = decodeString(-7283, -4555);
    cache[2050] = decodeString(-7282, -10002);
    cache[2051] = decodeString(-7281, 24445);
    cache[2052] = decodeString(-7288, -25332);
    cache[2053] = decodeString(-7287, -9237);
    cache[2054] = decodeString(-7286, 21631);
    cache[2055] = decodeString(-7285, -31583);
    cache[2056] = decodeString(-7292, -6084);
    cache[2057] = decodeString(-7291, 5412);
    cache[2058] = decodeString(-7290, 13195);
    cache[2059] = decodeString(-7289, -13913);
    cache[2060] = decodeString(-7296, 9098);
    cache[2061] = decodeString(-7295, 16276);
    cache[2062] = decodeString(-7294, 20817);
    cache[2063] = decodeString(-7293, 12010);
    cache[2064] = decodeString(-7268, -16183);
    cache[2065] = decodeString(-7267, 26402);
    cache[2066] = decodeString(-7266, 30554);
    cache[2067] = decodeString(-7265, -28300);
    cache[2068] = decodeString(-7272, 13165);
    cache[2069] = decodeString(-7271, 8223);
    cache[2070] = decodeString(-7270, -3723);
    cache[2071] = decodeString(-7269, -21107);
    cache[2072] = decodeString(-7276, 24643);
    cache[2073] = decodeString(-7275, -32404);
    cache[2074] = decodeString(-7274, -22335);
    cache[2075] = decodeString(-7273, 8408);
    cache[2076] = decodeString(-7280, 18455);
    cache[2077] = decodeString(-7279, 17481);
    cache[2078] = decodeString(-7278, -23112);
    cache[2079] = decodeString(-7277, -3649);
    cache[2080] = decodeString(-7252, -26238);
    cache[2081] = decodeString(-7251, 31003);
    cache[2082] = decodeString(-7250, -31907);
    cache[2083] = decodeString(-7249, 23305);
    cache[2084] = decodeString(-7256, -31428);
    cache[2085] = decodeString(-7255, -27905);
    cache[2086] = decodeString(-7254, -23527);
    cache[2087] = decodeString(-7253, -15473);
    cache[2088] = decodeString(-7260, 5184);
    cache[2089] = decodeString(-7259, 9274);
    cache[2090] = decodeString(-7258, 12179);
    cache[2091] = decodeString(-7257, -16157);
    cache[2092] = decodeString(-7264, -9123);
    cache[2093] = decodeString(-7263, 8072);
    cache[2094] = decodeString(-7262, 3643);
    cache[2095] = decodeString(-7261, 14696);
    cache[2096] = decodeString(-7236, 25035);
    cache[2097] = decodeString(-7235, -7484);
    cache[2098] = decodeString(-7234, -30276);
    cache[2099] = decodeString(-7233, -2406);
    cache[2100] = decodeString(-7240, 25868);
    cache[2101] = decodeString(-7239, -26312);
    cache[2102] = decodeString(-7238, -15455);
    cache[2103] = decodeString(-7237, 1304);
    cache[2104] = decodeString(-7244, 19176);
    cache[2105] = decodeString(-7243, 402);
    cache[2106] = decodeString(-7242, -3294);
    cache[2107] = decodeString(-7241, 32105);
    cache[2108] = decodeString(-7248, 275);
    cache[2109] = decodeString(-7247, -31583);
    cache[2110] = decodeString(-7246, 31299);
    cache[2111] = decodeString(-7245, -18657);
    cache[2112] = decodeString(-7220, 27425);
    cache[2113] = decodeString(-7219, -6356);
    cache[2114] = decodeString(-7218, -13657);
    cache[2115] = decodeString(-7217, 18764);
    cache[2116] = decodeString(-7224, -32199);
    cache[2117] = decodeString(-7223, 17284);
    cache[2118] = decodeString(-7222, 13173);
    cache[2119] = decodeString(-7221, 806);
    cache[2120] = decodeString(-7228, -3373);
    cache[2121] = decodeString(-7227, 28654);
    cache[2122] = decodeString(-7226, -18258);
    cache[2123] = decodeString(-7225, -29689);
    cache[2124] = decodeString(-7232, 24209);
    cache[2125] = decodeString(-7231, 23398);
    cache[2126] = decodeString(-7230, -17919);
    cache[2127] = decodeString(-7229, -22125);
    cache[2128] = decodeString(-7204, 5003);
    cache[2129] = decodeString(-7203, -15206);
    cache[2130] = decodeString(-7202, -22625);
    cache[2131] = decodeString(-7201, 19817);
    cache[2132] = decodeString(-7208, 20870);
    cache[2133] = decodeString(-7207, 27565);
    cache[2134] = decodeString(-7206, -21283);
    cache[2135] = decodeString(-7205, -30277);
    cache[2136] = decodeString(-7212, -2572);
    cache[2137] = decodeString(-7211, 26618);
    cache[2138] = decodeString(-7210, 12127);
    cache[2139] = decodeString(-7209, 14647);
    cache[2140] = decodeString(-7216, -20725);
    cache[2141] = decodeString(-7215, 2228);
    cache[2142] = decodeString(-7214, 12198);
    cache[2143] = decodeString(-7213, 7750);
    cache[2144] = decodeString(-7188, -28434);
    cache[2145] = decodeString(-7187, -23387);
    cache[2146] = decodeString(-7186, 27689);
    cache[2147] = decodeString(-7185, -11232);
    cache[2148] = decodeString(-7192, 9862);
    cache[2149] = decodeString(-7191, -20825);
    cache[2150] = decodeString(-7190, 13260);
    cache[2151] = decodeString(-7189, 20121);
    cache[2152] = decodeString(-7196, 22015);
    cache[2153] = decodeString(-7195, 11925);
    cache[2154] = decodeString(-7194, -24645);
    cache[2155] = decodeString(-7193, 5846);
    cache[2156] = decodeString(-7200, -32318);
    cache[2157] = decodeString(-7199, -5263);
    cache[2158] = decodeString(-7198, -6903);
    cache[2159] = decodeString(-7197, 23678);
    cache[2160] = decodeString(-7172, 8143);
    cache[2161] = decodeString(-7171, 645);
    cache[2162] = decodeString(-7170, 5066);
    cache[2163] = decodeString(-7169, 8494);
    cache[2164] = decodeString(-7176, -12512);
    cache[2165] = decodeString(-7175, -4743);
    cache[2166] = decodeString(-7174, 13853);
    cache[2167] = decodeString(-7173, -13394);
    cache[2168] = decodeString(-7180, -20912);
    cache[2169] = decodeString(-7179, -11704);
    cache[2170] = decodeString(-7178, 25691);
    cache[2171] = decodeString(-7177, 21714);
    cache[2172] = decodeString(-7184, -29446);
    cache[2173] = decodeString(-7183, 21055);
    cache[2174] = decodeString(-7182, -5581);
    cache[2175] = decodeString(-7181, -22584);
    cache[2176] = decodeString(-7412, -2395);
    cache[2177] = decodeString(-7411, -17934);
    cache[2178] = decodeString(-7410, -23517);
    cache[2179] = decodeString(-7409, 12375);
    cache[2180] = decodeString(-7416, -30405);
    cache[2181] = decodeString(-7415, 20080);
    cache[2182] = decodeString(-7414, 18467);
    cache[2183] = decodeString(-7413, 7787);
    cache[2184] = decodeString(-7420, -31864);
    cache[2185] = decodeString(-7419, 30835);
    cache[2186] = decodeString(-7418, 17557);
    cache[2187] = decodeString(-7417, 15334);
    cache[2188] = decodeString(-7424, -19230);
    cache[2189] = decodeString(-7423, 5324);
    cache[2190] = decodeString(-7422, -12661);
    cache[2191] = decodeString(-7421, -18313);
    cache[2192] = decodeString(-7396, 1905);
    cache[2193] = decodeString(-7395, 30802);
    cache[2194] = decodeString(-7394, -11950);
    cache[2195] = decodeString(-7393, 7800);
    cache[2196] = decodeString(-7400, -9621);
    cache[2197] = decodeString(-7399, 19001);
    cache[2198] = decodeString(-7398, -14833);
    cache[2199] = decodeString(-7397, -29962);
    cache[2200] = decodeString(-7404, -9231);
    cache[2201] = decodeString(-7403, 9398);
    cache[2202] = decodeString(-7402, -23096);
    cache[2203] = decodeString(-7401, -2329);
    cache[2204] = decodeString(-7408, -26129);
    cache[2205] = decodeString(-7407, 17274);
    cache[2206] = decodeString(-7406, 6460);
    cache[2207] = decodeString(-7405, 29750);
    cache[2208] = decodeString(-7380, -16230);
    cache[2209] = decodeString(-7379, -30850);
    cache[2210] = decodeString(-7378, 26754);
    cache[2211] = decodeString(-7377, -3508);
    cache[2212] = decodeString(-7384, 10280);
    cache[2213] = decodeString(-7383, 17019);
    cache[2214] = decodeString(-7382, -28436);
    cache[2215] = decodeString(-7381, -18091);
    cache[2216] = decodeString(-7388, -9098);
    cache[2217] = decodeString(-7387, 18799);
    cache[2218] = decodeString(-7386, -10619);
    cache[2219] = decodeString(-7385, 29019);
    cache[2220] = decodeString(-7392, 19432);
    cache[2221] = decodeString(-7391, 12064);
    cache[2222] = decodeString(-7390, 19703);
    cache[2223] = decodeString(-7389, -21740);
    cache[2224] = decodeString(-7364, -1746);
    cache[2225] = decodeString(-7363, 29306);
    cache[2226] = decodeString(-7362, 28530);
    cache[2227] = decodeString(-7361, 9146);
    cache[2228] = decodeString(-7368, -7412);
    cache[2229] = decodeString(-7367, 8412);
    cache[2230] = decodeString(-7366, -10171);
    cache[2231] = decodeString(-7365, 32195);
    cache[2232] = decodeString(-7372, 30624);
    cache[2233] = decodeString(-7371, -26605);
    cache[2234] = decodeString(-7370, 12251);
    cache[2235] = decodeString(-7369, -28648);
    cache[2236] = decodeString(-7376, -893);
    cache[2237] = decodeString(-7375, 11273);
    cache[2238] = decodeString(-7374, 22714);
    cache[2239] = decodeString(-7373, 28061);
    cache[2240] = decodeString(-7348, -24243);
    cache[2241] = decodeString(-7347, -15632);
    cache[2242] = decodeString(-7346, 14568);
    cache[2243] = decodeString(-7345, -24013);
    cache[2244] = decodeString(-7352, -3979);
    cache[2245] = decodeString(-7351, 26013);
    cache[2246] = decodeString(-7350, 9201);
    cache[2247] = decodeString(-7349, 32151);
    cache[2248] = decodeString(-7356, 29491);
    cache[2249] = decodeString(-7355, 2187);
    cache[2250] = decodeString(-7354, -31251);
    cache[2251] = decodeString(-7353, -11065);
    cache[2252] = decodeString(-7360, -17089);
    cache[2253] = decodeString(-7359, -15890);
    cache[2254] = decodeString(-7358, 8514);
    cache[2255] = decodeString(-7357, 21835);
    cache[2256] = decodeString(-7332, -20586);
    cache[2257] = decodeString(-7331, 14039);
    cache[2258] = decodeString(-7330, 25550);
    cache[2259] = decodeString(-7329, -15703);
    cache[2260] = decodeString(-7336, 31177);
    cache[2261] = decodeString(-7335, -5931);
    // This is the highest index written. Any index above it is never filled by this method, so
    // lookups past 2262 read an unset slot.
    cache[2262] = decodeString(-7334, -29671);
  }


    // Fills cache entries 2263 to 4517 with decoded strings.
    private static void initValues() {
        // The second argument spans the full short range, from about -32768 to 32767. Both
        // arguments fit in a short, but they are passed as written, so their exact values matter
        // to decodeString.
        cache[2263] = decodeString(-7333, 6065);
        cache[2264] = decodeString(-7340, -13163);
        cache[2265] = decodeString(-7339, 24116);
        cache[2266] = decodeString(-7338, -8749);
        cache[2267] = decodeString(-7337, -948);
        cache[2268] = decodeString(-7344, -14655);
        cache[2269] = decodeString(-7343, -30002);
        cache[2270] = decodeString(-7342, 14593);
        cache[2271] = decodeString(-7341, -5791);
        cache[2272] = decodeString(-7316, 31075);
        cache[2273] = decodeString(-7315, -859);
        cache[2274] = decodeString(-7314, -1256);
        cache[2275] = decodeString(-7313, 24471);
        cache[2276] = decodeString(-7320, 18454);
        cache[2277] = decodeString(-7319, -2207);
        cache[2278] = decodeString(-7318, -27624);
        cache[2279] = decodeString(-7317, -32626);
        cache[2280] = decodeString(-7324, 30415);
        cache[2281] = decodeString(-7323, -31956);
        cache[2282] = decodeString(-7322, -15664);
        cache[2283] = decodeString(-7321, -1733);
        cache[2284] = decodeString(-7328, -9645);
        cache[2285] = decodeString(-7327, 14040);
        cache[2286] = decodeString(-7326, 29702);
        cache[2287] = decodeString(-7325, -2788);
        cache[2288] = decodeString(-7300, 24282);
        cache[2289] = decodeString(-7299, 12646);
        cache[2290] = decodeString(-7298, 6886);
        cache[2291] = decodeString(-7297, -17256);
        cache[2292] = decodeString(-7304, -613);
        cache[2293] = decodeString(-7303, -7897);
        cache[2294] = decodeString(-7302, 2713);
        cache[2295] = decodeString(-7301, 692);
        cache[2296] = decodeString(-7308, 22656);
        cache[2297] = decodeString(-7307, 20429);
        cache[2298] = decodeString(-7306, -31698);
        cache[2299] = decodeString(-7305, -30505);
        cache[2300] = decodeString(-7312, -16807);
        cache[2301] = decodeString(-7311, 24932);
        cache[2302] = decodeString(-7310, 5581);
        cache[2303] = decodeString(-7309, -18171);
        cache[2304] = decodeString(-7540, 30816);
        cache[2305] = decodeString(-7539, -6951);
        cache[2306] = decodeString(-7538, 5353);
        cache[2307] = decodeString(-7537, 22984);
        cache[2308] = decodeString(-7544, 7698);
        cache[2309] = decodeString(-7543, 10019);
        cache[2310] = decodeString(-7542, -30060);
        cache[2311] = decodeString(-7541, -7884);
        cache[2312] = decodeString(-7548, 18188);
        cache[2313] = decodeString(-7547, 7008);
        cache[2314] = decodeString(-7546, 15762);
        cache[2315] = decodeString(-7545, 18786);
        cache[2316] = decodeString(-7552, 11584);
        cache[2317] = decodeString(-7551, 22219);
        cache[2318] = decodeString(-7550, -12287);
        cache[2319] = decodeString(-7549, -4488);
        cache[2320] = decodeString(-7524, -19709);
        cache[2321] = decodeString(-7523, -14102);
        cache[2322] = decodeString(-7522, -29613);
        cache[2323] = decodeString(-7521, -5346);
        cache[2324] = decodeString(-7528, 467);
        cache[2325] = decodeString(-7527, -4154);
        cache[2326] = decodeString(-7526, -24573);
        cache[2327] = decodeString(-7525, 24464);
        cache[2328] = decodeString(-7532, 30427);
        cache[2329] = decodeString(-7531, 30360);
        cache[2330] = decodeString(-7530, -15638);
        cache[2331] = decodeString(-7529, -22772);
        cache[2332] = decodeString(-7536, -10912);
        cache[2333] = decodeString(-7535, -15009);
        cache[2334] = decodeString(-7534, -8299);
        cache[2335] = decodeString(-7533, 3756);
        cache[2336] = decodeString(-7508, -10703);
        cache[2337] = decodeString(-7507, -22428);
        cache[2338] = decodeString(-7506, 7206);
        cache[2339] = decodeString(-7505, 20623);
        cache[2340] = decodeString(-7512, -2539);
        cache[2341] = decodeString(-7511, 4361);
        cache[2342] = decodeString(-7510, 12850);
        cache[2343] = decodeString(-7509, -25142);
        cache[2344] = decodeString(-7516, 24679);
        cache[2345] = decodeString(-7515, -9315);
        cache[2346] = decodeString(-7514, -640);
        cache[2347] = decodeString(-7513, -15428);
        cache[2348] = decodeString(-7520, -630);
        cache[2349] = decodeString(-7519, -12095);
        cache[2350] = decodeString(-7518, -6698);
        cache[2351] = decodeString(-7517, -16818);
        cache[2352] = decodeString(-7492, 5241);
        cache[2353] = decodeString(-7491, 19647);
        cache[2354] = decodeString(-7490, 15974);
        cache[2355] = decodeString(-7489, 17354);
        cache[2356] = decodeString(-7496, 15368);
        cache[2357] = decodeString(-7495, 10131);
        cache[2358] = decodeString(-7494, -17923);
        cache[2359] = decodeString(-7493, 1899);
        cache[2360] = decodeString(-7500, 31908);
        cache[2361] = decodeString(-7499, -7885);
        cache[2362] = decodeString(-7498, -20447);
        cache[2363] = decodeString(-7497, 16518);
        cache[2364] = decodeString(-7504, -27936);
        cache[2365] = decodeString(-7503, 8016);
        cache[2366] = decodeString(-7502, 7685);
        cache[2367] = decodeString(-7501, 23673);
        cache[2368] = decodeString(-7476, 15973);
        cache[2369] = decodeString(-7475, 20844);
        cache[2370] = decodeString(-7474, -31917);
        cache[2371] = decodeString(-7473, -5208);
        cache[2372] = decodeString(-7480, -31);
        cache[2373] = decodeString(-7479, -9688);
        cache[2374] = decodeString(-7478, 2782);
        cache[2375] = decodeString(-7477, 24166);
        cache[2376] = decodeString(-7484, -7497);
        cache[2377] = decodeString(-7483, -1054);
        cache[2378] = decodeString(-7482, -7762);
        cache[2379] = decodeString(-7481, 30323);
        cache[2380] = decodeString(-7488, -16578);
        cache[2381] = decodeString(-7487, -8027);
        cache[2382] = decodeString(-7486, 14536);
        cache[2383] = decodeString(-7485, 6055);
        cache[2384] = decodeString(-7460, -24995);
        cache[2385] = decodeString(-7459, -2389);
        cache[2386] = decodeString(-7458, -21700);
        cache[2387] = decodeString(-7457, 26207);
        cache[2388] = decodeString(-7464, -5524);
        cache[2389] = decodeString(-7463, 27772);
        cache[2390] = decodeString(-7462, -19016);
        cache[2391] = decodeString(-7461, -6277);
        cache[2392] = decodeString(-7468, -1998);
        cache[2393] = decodeString(-7467, 7623);
        cache[2394] = decodeString(-7466, 31109);
        cache[2395] = decodeString(-7465, -3507);
        cache[2396] = decodeString(-7472, -4623);
        cache[2397] = decodeString(-7471, -12511);
        cache[2398] = decodeString(-7470, 13783);
        cache[2399] = decodeString(-7469, -10842);
        cache[2400] = decodeString(-7444, 22168);
        cache[2401] = decodeString(-7443, -17465);
        cache[2402] = decodeString(-7442, -28465);
        cache[2403] = decodeString(-7441, 10088);
        cache[2404] = decodeString(-7448, 32593);
        cache[2405] = decodeString(-7447, -32441);
        cache[2406] = decodeString(-7446, -7573);
        cache[2407] = decodeString(-7445, -10195);
        cache[2408] = decodeString(-7452, 18161);
        cache[2409] = decodeString(-7451, -17629);
        cache[2410] = decodeString(-7450, 31295);
        cache[2411] = decodeString(-7449, 1891);
        cache[2412] = decodeString(-7456, -3442);
        cache[2413] = decodeString(-7455, 330);
        cache[2414] = decodeString(-7454, -31715);
        cache[2415] = decodeString(-7453, 11535);
        cache[2416] = decodeString(-7428, -24232);
        cache[2417] = decodeString(-7427, 26955);
        cache[2418] = decodeString(-7426, 2084);
        cache[2419] = decodeString(-7425, -1833);
        cache[2420] = decodeString(-7432, -22630);
        cache[2421] = decodeString(-7431, 7589);
        cache[2422] = decodeString(-7430, 17549);
        cache[2423] = decodeString(-7429, 12664);
        cache[2424] = decodeString(-7436, 2848);
        cache[2425] = decodeString(-7435, -13133);
        cache[2426] = decodeString(-7434, 13598);
        cache[2427] = decodeString(-7433, -2900);
        cache[2428] = decodeString(-7440, -7560);
        cache[2429] = decodeString(-7439, 1964);
        cache[2430] = decodeString(-7438, 1777);
        cache[2431] = decodeString(-7437, -9352);
        cache[2432] = decodeString(-7668, 24798);
        cache[2433] = decodeString(-7667, -5729);
        cache[2434] = decodeString(-7666, -24513);
        cache[2435] = decodeString(-7665, -15281);
        cache[2436] = decodeString(-7672, -25998);
        cache[2437] = decodeString(-7671, -11056);
        cache[2438] = decodeString(-7670, 32502);
        cache[2439] = decodeString(-7669, -12263);
        cache[2440] = decodeString(-7676, 15907);
        cache[2441] = decodeString(-7675, -32489);
        cache[2442] = decodeString(-7674, -25777);
        cache[2443] = decodeString(-7673, -10856);
        cache[2444] = decodeString(-7680, 10115);
        cache[2445] = decodeString(-7679, 8653);
        cache[2446] = decodeString(-7678, -21220);
        cache[2447] = decodeString(-7677, -6206);
        cache[2448] = decodeString(-7652, -5065);
        cache[2449] = decodeString(-7651, 24969);
        cache[2450] = decodeString(-7650, -18246);
        cache[2451] = decodeString(-7649, 6277);
        cache[2452] = decodeString(-7656, 13391);
        cache[2453] = decodeString(-7655, 1236);
        cache[2454] = decodeString(-7654, 983);
        cache[2455] = decodeString(-7653, -6782);
        cache[2456] = decodeString(-7660, -3481);
        cache[2457] = decodeString(-7659, -25693);
        cache[2458] = decodeString(-7658, -11492);
        cache[2459] = decodeString(-7657, 20825);
        cache[2460] = decodeString(-7664, 13617);
        cache[2461] = decodeString(-7663, -2895);
        cache[2462] = decodeString(-7662, -21589);
        cache[2463] = decodeString(-7661, 6896);
        cache[2464] = decodeString(-7636, 31711);
        cache[2465] = decodeString(-7635, -20091);
        cache[2466] = decodeString(-7634, 8094);
        cache[2467] = decodeString(-7633, -16722);
        cache[2468] = decodeString(-7640, 31290);
        cache[2469] = decodeString(-7639, 25032);
        cache[2470] = decodeString(-7638, 25219);
        cache[2471] = decodeString(-7637, -26285);
        cache[2472] = decodeString(-7644, 13057);
        cache[2473] = decodeString(-7643, -3884);
        cache[2474] = decodeString(-7642, 7461);
        cache[2475] = decodeString(-7641, -14441);
        cache[2476] = decodeString(-7648, -28348);
        cache[2477] = decodeString(-7647, -24349);
        cache[2478] = decodeString(-7646, 11638);
        cache[2479] = decodeString(-7645, 16942);
        cache[2480] = decodeString(-7620, -6553);
        cache[2481] = decodeString(-7619, 30038);
        cache[2482] = decodeString(-7618, 318);
        cache[2483] = decodeString(-7617, -30991);
        cache[2484] = decodeString(-7624, 17714);
        cache[2485] = decodeString(-7623, 29960);
        cache[2486] = decodeString(-7622, 27192);
        cache[2487] = decodeString(-7621, 20441);
        cache[2488] = decodeString(-7628, 15670);
        cache[2489] = decodeString(-7627, -8631);
        cache[2490] = decodeString(-7626, 18918);
        cache[2491] = decodeString(-7625, 13479);
        cache[2492] = decodeString(-7632, -29464);
        cache[2493] = decodeString(-7631, 32569);
        cache[2494] = decodeString(-7630, 8951);
        cache[2495] = decodeString(-7629, 19986);
        cache[2496] = decodeString(-7604, -11048);
        cache[2497] = decodeString(-7603, -32114);
        cache[2498] = decodeString(-7602, 30052);
        cache[2499] = decodeString(-7601, -1392);
        cache[2500] = decodeString(-7608, -30168);
        cache[2501] = decodeString(-7607, 26809);
        cache[2502] = decodeString(-7606, 22328);
        cache[2503] = decodeString(-7605, -36);
        cache[2504] = decodeString(-7612, 18174);
        cache[2505] = decodeString(-7611, -19120);
        cache[2506] = decodeString(-7610, -2904);
        cache[2507] = decodeString(-7609, 32501);
        cache[2508] = decodeString(-7616, -9300);
        cache[2509] = decodeString(-7615, 3781);
        cache[2510] = decodeString(-7614, -22302);
        cache[2511] = decodeString(-7613, -21941);
        cache[2512] = decodeString(-7588, 5828);
        cache[2513] = decodeString(-7587, 20136);
        cache[2514] = decodeString(-7586, 5445);
        cache[2515] = decodeString(-7585, -31903);
        cache[2516] = decodeString(-7592, 31417);
        cache[2517] = decodeString(-7591, 16886);
        cache[2518] = decodeString(-7590, 2055);
        cache[2519] = decodeString(-7589, 27299);
        cache[2520] = decodeString(-7596, 8914);
        cache[2521] = decodeString(-7595, -13392);
        cache[2522] = decodeString(-7594, 18103);
        cache[2523] = decodeString(-7593, 11712);
        cache[2524] = decodeString(-7600, 18583);
        cache[2525] = decodeString(-7599, -29274);
        cache[2526] = decodeString(-7598, -26570);
        cache[2527] = decodeString(-7597, 13165);
        cache[2528] = decodeString(-7572, -13417);
        cache[2529] = decodeString(-7571, -16114);
        cache[2530] = decodeString(-7570, 4257);
        cache[2531] = decodeString(-7569, 27377);
        cache[2532] = decodeString(-7576, 15497);
        cache[2533] = decodeString(-7575, -4160);
        cache[2534] = decodeString(-7574, -17029);
        cache[2535] = decodeString(-7573, -20797);
        cache[2536] = decodeString(-7580, -12063);
        cache[2537] = decodeString(-7579, 23751);
        cache[2538] = decodeString(-7578, 2977);
        cache[2539] = decodeString(-7577, 12965);
        cache[2540] = decodeString(-7584, 31038);
        cache[2541] = decodeString(-7583, 30909);
        cache[2542] = decodeString(-7582, 6228);
        cache[2543] = decodeString(-7581, -19351);
        cache[2544] = decodeString(-7556, -20609);
        cache[2545] = decodeString(-7555, -2127);
        cache[2546] = decodeString(-7554, 1361);
        cache[2547] = decodeString(-7553, 170);
        cache[2548] = decodeString(-7560, -1849);
        cache[2549] = decodeString(-7559, 3021);
        cache[2550] = decodeString(-7558, 27529);
        cache[2551] = decodeString(-7557, -13811);
        cache[2552] = decodeString(-7564, -9851);
        cache[2553] = decodeString(-7563, -24702);
        cache[2554] = decodeString(-7562, -173);
        cache[2555] = decodeString(-7561, -26377);
        cache[2556] = decodeString(-7568, -19260);
        cache[2557] = decodeString(-7567, 27613);
        cache[2558] = decodeString(-7566, -26385);
        cache[2559] = decodeString(-7565, 14936);
        cache[2560] = decodeString(-7796, 18345);
        cache[2561] = decodeString(-7795, 1073);
        cache[2562] = decodeString(-7794, -8280);
        cache[2563] = decodeString(-7793, 22862);
        cache[2564] = decodeString(-7800, 20271);
        cache[2565] = decodeString(-7799, 2256);
        cache[2566] = decodeString(-7798, -15369);
        cache[2567] = decodeString(-7797, -5964);
        cache[2568] = decodeString(-7804, -17611);
        cache[2569] = decodeString(-7803, -17471);
        cache[2570] = decodeString(-7802, 11019);
        cache[2571] = decodeString(-7801, -2652);
        cache[2572] = decodeString(-7808, -5076);
        cache[2573] = decodeString(-7807, -23123);
        cache[2574] = decodeString(-7806, 26003);
        cache[2575] = decodeString(-7805, 1566);
        cache[2576] = decodeString(-7780, -31126);
        cache[2577] = decodeString(-7779, 3051);
        cache[2578] = decodeString(-7778, -15754);
        cache[2579] = decodeString(-7777, -14567);
        cache[2580] = decodeString(-7784, -4336);
        cache[2581] = decodeString(-7783, -655);
        cache[2582] = decodeString(-7782, -22082);
        cache[2583] = decodeString(-7781, -26202);
        cache[2584] = decodeString(-7788, 13264);
        cache[2585] = decodeString(-7787, -11170);
        cache[2586] = decodeString(-7786, -29891);
        cache[2587] = decodeString(-7785, -12059);
        cache[2588] = decodeString(-7792, 10202);
        cache[2589] = decodeString(-7791, 30619);
        cache[2590] = decodeString(-7790, -27945);
        cache[2591] = decodeString(-7789, -25458);
        cache[2592] = decodeString(-7764, 3451);
        cache[2593] = decodeString(-7763, -7894);
        cache[2594] = decodeString(-7762, -21362);
        cache[2595] = decodeString(-7761, -32035);
        cache[2596] = decodeString(-7768, -8201);
        cache[2597] = decodeString(-7767, -22899);
        cache[2598] = decodeString(-7766, 8457);
        cache[2599] = decodeString(-7765, -20509);
        cache[2600] = decodeString(-7772, 3812);
        cache[2601] = decodeString(-7771, -1344);
        cache[2602] = decodeString(-7770, -24296);
        cache[2603] = decodeString(-7769, 24086);
        cache[2604] = decodeString(-7776, 32708);
        cache[2605] = decodeString(-7775, -27725);
        cache[2606] = decodeString(-7774, -8007);
        cache[2607] = decodeString(-7773, -27749);
        cache[2608] = decodeString(-7748, 11878);
        cache[2609] = decodeString(-7747, 1086);
        cache[2610] = decodeString(-7746, 32346);
        cache[2611] = decodeString(-7745, 8119);
        cache[2612] = decodeString(-7752, 9903);
        cache[2613] = decodeString(-7751, -17689);
        cache[2614] = decodeString(-7750, -28725);
        cache[2615] = decodeString(-7749, 27508);
        cache[2616] = decodeString(-7756, 1899);
        cache[2617] = decodeString(-7755, -22665);
        cache[2618] = decodeString(-7754, 23579);
        cache[2619] = decodeString(-7753, 31907);
        cache[2620] = decodeString(-7760, -8138);
        cache[2621] = decodeString(-7759, -3557);
        cache[2622] = decodeString(-7758, 27879);
        cache[2623] = decodeString(-7757, -27129);
        cache[2624] = decodeString(-7732, 7062);
        cache[2625] = decodeString(-7731, -22975);
        cache[2626] = decodeString(-7730, 6468);
        cache[2627] = decodeString(-7729, -13706);
        cache[2628] = decodeString(-7736, -9556);
        cache[2629] = decodeString(-7735, 1960);
        cache[2630] = decodeString(-7734, 2952);
        cache[2631] = decodeString(-7733, -18997);
        cache[2632] = decodeString(-7740, -6837);
        cache[2633] = decodeString(-7739, 32193);
        cache[2634] = decodeString(-7738, 602);
        cache[2635] = decodeString(-7737, -27465);
        cache[2636] = decodeString(-7744, 14873);
        cache[2637] = decodeString(-7743, -28526);
        cache[2638] = decodeString(-7742, 10016);
        cache[2639] = decodeString(-7741, -32621);
        cache[2640] = decodeString(-7716, 10478);
        cache[2641] = decodeString(-7715, 425);
        cache[2642] = decodeString(-7714, 5202);
        cache[2643] = decodeString(-7713, -22569);
        cache[2644] = decodeString(-7720, 14159);
        cache[2645] = decodeString(-7719, -658);
        cache[2646] = decodeString(-7718, 28961);
        cache[2647] = decodeString(-7717, 30596);
        cache[2648] = decodeString(-7724, -5233);
        cache[2649] = decodeString(-7723, -4221);
        cache[2650] = decodeString(-7722, 11147);
        cache[2651] = decodeString(-7721, -30796);
        cache[2652] = decodeString(-7728, 14229);
        cache[2653] = decodeString(-7727, -8804);
        cache[2654] = decodeString(-7726, -8129);
        cache[2655] = decodeString(-7725, 27243);
        cache[2656] = decodeString(-7700, 26925);
        cache[2657] = decodeString(-7699, -16742);
        cache[2658] = decodeString(-7698, -9987);
        cache[2659] = decodeString(-7697, -20684);
        cache[2660] = decodeString(-7704, -6800);
        cache[2661] = decodeString(-7703, 26001);
        cache[2662] = decodeString(-7702, -32301);
        cache[2663] = decodeString(-7701, -16030);
        cache[2664] = decodeString(-7708, -15977);
        cache[2665] = decodeString(-7707, -2070);
        cache[2666] = decodeString(-7706, 8744);
        cache[2667] = decodeString(-7705, 31099);
        cache[2668] = decodeString(-7712, -23945);
        cache[2669] = decodeString(-7711, 685);
        cache[2670] = decodeString(-7710, -11756);
        cache[2671] = decodeString(-7709, -25915);
        cache[2672] = decodeString(-7684, -13750);
        cache[2673] = decodeString(-7683, -8140);
        cache[2674] = decodeString(-7682, -27007);
        cache[2675] = decodeString(-7681, 28115);
        cache[2676] = decodeString(-7688, 18385);
        cache[2677] = decodeString(-7687, -12747);
        cache[2678] = decodeString(-7686, 15552);
        cache[2679] = decodeString(-7685, -105);
        cache[2680] = decodeString(-7692, -19439);
        cache[2681] = decodeString(-7691, -30638);
        cache[2682] = decodeString(-7690, 16200);
        cache[2683] = decodeString(-7689, -971);
        cache[2684] = decodeString(-7696, 13278);
        cache[2685] = decodeString(-7695, -991);
        cache[2686] = decodeString(-7694, -10186);
        cache[2687] = decodeString(-7693, 27246);
        cache[2688] = decodeString(-7924, -14895);
        cache[2689] = decodeString(-7923, 17379);
        cache[2690] = decodeString(-7922, -9924);
        cache[2691] = decodeString(-7921, -3322);
        cache[2692] = decodeString(-7928, 20009);
        cache[2693] = decodeString(-7927, 15084);
        cache[2694] = decodeString(-7926, 7723);
        cache[2695] = decodeString(-7925, -6005);
        cache[2696] = decodeString(-7932, 21443);
        cache[2697] = decodeString(-7931, -14764);
        cache[2698] = decodeString(-7930, -31338);
        cache[2699] = decodeString(-7929, -20927);
        cache[2700] = decodeString(-7936, 29680);
        cache[2701] = decodeString(-7935, -24502);
        cache[2702] = decodeString(-7934, 388);
        cache[2703] = decodeString(-7933, 6187);
        cache[2704] = decodeString(-7908, 7534);
        cache[2705] = decodeString(-7907, -7433);
        cache[2706] = decodeString(-7906, -28607);
        cache[2707] = decodeString(-7905, 24098);
        cache[2708] = decodeString(-7912, 13817);
        cache[2709] = decodeString(-7911, -23421);
        cache[2710] = decodeString(-7910, 1125);
        cache[2711] = decodeString(-7909, -3195);
        cache[2712] = decodeString(-7916, 32318);
        cache[2713] = decodeString(-7915, 167);
        cache[2714] = decodeString(-7914, 13002);
        cache[2715] = decodeString(-7913, -21645);
        cache[2716] = decodeString(-7920, 29444);
        cache[2717] = decodeString(-7919, -12993);
        cache[2718] = decodeString(-7918, -27407);
        cache[2719] = decodeString(-7917, -25449);
        cache[2720] = decodeString(-7892, -16871);
        cache[2721] = decodeString(-7891, -1143);
        cache[2722] = decodeString(-7890, 18820);
        cache[2723] = decodeString(-7889, -29126);
        cache[2724] = decodeString(-7896, -9343);
        cache[2725] = decodeString(-7895, 23907);
        cache[2726] = decodeString(-7894, -14219);
        cache[2727] = decodeString(-7893, -2867);
        cache[2728] = decodeString(-7900, 10404);
        cache[2729] = decodeString(-7899, -21804);
        cache[2730] = decodeString(-7898, -8855);
        cache[2731] = decodeString(-7897, 16325);
        cache[2732] = decodeString(-7904, 1323);
        cache[2733] = decodeString(-7903, -16968);
        cache[2734] = decodeString(-7902, -23637);
        cache[2735] = decodeString(-7901, 4500);
        cache[2736] = decodeString(-7876, 5021);
        cache[2737] = decodeString(-7875, 1568);
        cache[2738] = decodeString(-7874, 11999);
        cache[2739] = decodeString(-7873, -3637);
        cache[2740] = decodeString(-7880, -31328);
        cache[2741] = decodeString(-7879, -23968);
        cache[2742] = decodeString(-7878, -30001);
        cache[2743] = decodeString(-7877, -17728);
        cache[2744] = decodeString(-7884, 28602);
        cache[2745] = decodeString(-7883, 10814);
        cache[2746] = decodeString(-7882, -16017);
        cache[2747] = decodeString(-7881, 28848);
        cache[2748] = decodeString(-7888, 6573);
        cache[2749] = decodeString(-7887, -23486);
        cache[2750] = decodeString(-7886, -17377);
        cache[2751] = decodeString(-7885, 7742);
        cache[2752] = decodeString(-7860, 22287);
        cache[2753] = decodeString(-7859, 12920);
        cache[2754] = decodeString(-7858, -20240);
        cache[2755] = decodeString(-7857, -3232);
        cache[2756] = decodeString(-7864, 2);
        cache[2757] = decodeString(-7863, -14307);
        cache[2758] = decodeString(-7862, -17262);
        cache[2759] = decodeString(-7861, -2317);
        cache[2760] = decodeString(-7868, -10002);
        cache[2761] = decodeString(-7867, -10325);
        cache[2762] = decodeString(-7866, 1907);
        cache[2763] = decodeString(-7865, -16839);
        cache[2764] = decodeString(-7872, 28909);
        cache[2765] = decodeString(-7871, 24293);
        cache[2766] = decodeString(-7870, -24382);
        cache[2767] = decodeString(-7869, -11792);
        cache[2768] = decodeString(-7844, 31563);
        cache[2769] = decodeString(-7843, -32270);
        cache[2770] = decodeString(-7842, -15667);
        cache[2771] = decodeString(-7841, -7043);
        cache[2772] = decodeString(-7848, 26375);
        cache[2773] = decodeString(-7847, 16848);
        cache[2774] = decodeString(-7846, 10923);
        cache[2775] = decodeString(-7845, -31093);
        cache[2776] = decodeString(-7852, -11844);
        cache[2777] = decodeString(-7851, -30414);
        cache[2778] = decodeString(-7850, 5854);
        cache[2779] = decodeString(-7849, 1293);
        cache[2780] = decodeString(-7856, -5536);
        cache[2781] = decodeString(-7855, -9567);
        cache[2782] = decodeString(-7854, 14786);
        cache[2783] = decodeString(-7853, -8460);
        cache[2784] = decodeString(-7828, 28640);
        cache[2785] = decodeString(-7827, 14833);
        cache[2786] = decodeString(-7826, -3360);
        cache[2787] = decodeString(-7825, 9390);
        cache[2788] = decodeString(-7832, 17313);
        cache[2789] = decodeString(-7831, 26108);
        cache[2790] = decodeString(-7830, 29235);
        cache[2791] = decodeString(-7829, -15875);
        cache[2792] = decodeString(-7836, 32599);
        cache[2793] = decodeString(-7835, -7028);
        cache[2794] = decodeString(-7834, 1659);
        cache[2795] = decodeString(-7833, 10053);
        cache[2796] = decodeString(-7840, -9701);
        cache[2797] = decodeString(-7839, -10130);
        cache[2798] = decodeString(-7838, 30565);
        cache[2799] = decodeString(-7837, 20261);
        cache[2800] = decodeString(-7812, -21449);
        cache[2801] = decodeString(-7811, 24296);
        cache[2802] = decodeString(-7810, 26096);
        cache[2803] = decodeString(-7809, -12020);
        cache[2804] = decodeString(-7816, 28517);
        cache[2805] = decodeString(-7815, -31614);
        cache[2806] = decodeString(-7814, -19256);
        cache[2807] = decodeString(-7813, -26621);
        cache[2808] = decodeString(-7820, -32432);
        cache[2809] = decodeString(-7819, 15521);
        cache[2810] = decodeString(-7818, 20116);
        cache[2811] = decodeString(-7817, 2920);
        cache[2812] = decodeString(-7824, -20706);
        cache[2813] = decodeString(-7823, 2224);
        cache[2814] = decodeString(-7822, 13370);
        cache[2815] = decodeString(-7821, -20904);
        cache[2816] = decodeString(-8052, 21080);
        cache[2817] = decodeString(-8051, -14938);
        cache[2818] = decodeString(-8050, -13738);
        cache[2819] = decodeString(-8049, 11847);
        cache[2820] = decodeString(-8056, 15715);
        cache[2821] = decodeString(-8055, -3354);
        cache[2822] = decodeString(-8054, -19943);
        cache[2823] = decodeString(-8053, -29751);
        cache[2824] = decodeString(-8060, 20710);
        cache[2825] = decodeString(-8059, -15885);
        cache[2826] = decodeString(-8058, -8259);
        cache[2827] = decodeString(-8057, -11663);
        cache[2828] = decodeString(-8064, 13286);
        cache[2829] = decodeString(-8063, -28601);
        cache[2830] = decodeString(-8062, 247);
        cache[2831] = decodeString(-8061, 29556);
        cache[2832] = decodeString(-8036, -21212);
        cache[2833] = decodeString(-8035, 12883);
        cache[2834] = decodeString(-8034, 20875);
        cache[2835] = decodeString(-8033, -29903);
        cache[2836] = decodeString(-8040, 12839);
        cache[2837] = decodeString(-8039, 23035);
        cache[2838] = decodeString(-8038, 2634);
        cache[2839] = decodeString(-8037, 3317);
        cache[2840] = decodeString(-8044, 18162);
        cache[2841] = decodeString(-8043, 14670);
        cache[2842] = decodeString(-8042, -12439);
        cache[2843] = decodeString(-8041, 32090);
        cache[2844] = decodeString(-8048, -3452);
        cache[2845] = decodeString(-8047, 10585);
        cache[2846] = decodeString(-8046, -5868);
        cache[2847] = decodeString(-8045, -8352);
        cache[2848] = decodeString(-8020, 17151);
        cache[2849] = decodeString(-8019, 17111);
        cache[2850] = decodeString(-8018, 1877);
        cache[2851] = decodeString(-8017, -27529);
        cache[2852] = decodeString(-8024, 4479);
        cache[2853] = decodeString(-8023, -29142);
        cache[2854] = decodeString(-8022, 3024);
        cache[2855] = decodeString(-8021, -17191);
        cache[2856] = decodeString(-8028, -5847);
        cache[2857] = decodeString(-8027, 6005);
        cache[2858] = decodeString(-8026, 18448);
        cache[2859] = decodeString(-8025, 3268);
        cache[2860] = decodeString(-8032, -21166);
        cache[2861] = decodeString(-8031, 14887);
        cache[2862] = decodeString(-8030, -29851);
        cache[2863] = decodeString(-8029, 12724);
        cache[2864] = decodeString(-8004, -10595);
        cache[2865] = decodeString(-8003, 13250);
        cache[2866] = decodeString(-8002, 26221);
        cache[2867] = decodeString(-8001, -28601);
        cache[2868] = decodeString(-8008, -17511);
        cache[2869] = decodeString(-8007, -10926);
        cache[2870] = decodeString(-8006, -21498);
        cache[2871] = decodeString(-8005, -3478);
        cache[2872] = decodeString(-8012, -19245);
        cache[2873] = decodeString(-8011, 3549);
        cache[2874] = decodeString(-8010, 24971);
        cache[2875] = decodeString(-8009, 8259);
        cache[2876] = decodeString(-8016, 9602);
        cache[2877] = decodeString(-8015, 27291);
        cache[2878] = decodeString(-8014, 19902);
        cache[2879] = decodeString(-8013, 21286);
        cache[2880] = decodeString(-7988, 21645);
        cache[2881] = decodeString(-7987, 9563);
        cache[2882] = decodeString(-7986, 2193);
        cache[2883] = decodeString(-7985, -31307);
        cache[2884] = decodeString(-7992, 25873);
        cache[2885] = decodeString(-7991, 19962);
        cache[2886] = decodeString(-7990, -2262);
        cache[2887] = decodeString(-7989, -1721);
        cache[2888] = decodeString(-7996, 3520);
        cache[2889] = decodeString(-7995, 3224);
        cache[2890] = decodeString(-7994, -31704);
        cache[2891] = decodeString(-7993, 25895);
        cache[2892] = decodeString(-8000, -23556);
        cache[2893] = decodeString(-7999, -16004);
        cache[2894] = decodeString(-7998, 29219);
        cache[2895] = decodeString(-7997, -27750);
        cache[2896] = decodeString(-7972, -26671);
        cache[2897] = decodeString(-7971, -10550);
        cache[2898] = decodeString(-7970, -18903);
        cache[2899] = decodeString(-7969, 20718);
        cache[2900] = decodeString(-7976, 21221);
        cache[2901] = decodeString(-7975, -23318);
        cache[2902] = decodeString(-7974, 7075);
        cache[2903] = decodeString(-7973, 28733);
        cache[2904] = decodeString(-7980, 7447);
        cache[2905] = decodeString(-7979, -12726);
        cache[2906] = decodeString(-7978, 13435);
        cache[2907] = decodeString(-7977, 15243);
        cache[2908] = decodeString(-7984, 3374);
        cache[2909] = decodeString(-7983, 14130);
        cache[2910] = decodeString(-7982, -10403);
        cache[2911] = decodeString(-7981, 18771);
        cache[2912] = decodeString(-7956, -5368);
        cache[2913] = decodeString(-7955, -5528);
        cache[2914] = decodeString(-7954, -2875);
        cache[2915] = decodeString(-7953, 2219);
        cache[2916] = decodeString(-7960, 10916);
        cache[2917] = decodeString(-7959, -26192);
        cache[2918] = decodeString(-7958, -26058);
        cache[2919] = decodeString(-7957, -7044);
        cache[2920] = decodeString(-7964, 17106);
        cache[2921] = decodeString(-7963, -13744);
        cache[2922] = decodeString(-7962, 2716);
        cache[2923] = decodeString(-7961, 4313);
        cache[2924] = decodeString(-7968, 1166);
        cache[2925] = decodeString(-7967, 30940);
        cache[2926] = decodeString(-7966, -13181);
        cache[2927] = decodeString(-7965, 16750);
        cache[2928] = decodeString(-7940, -10481);
        cache[2929] = decodeString(-7939, 16331);
        cache[2930] = decodeString(-7938, -10485);
        cache[2931] = decodeString(-7937, 22131);
        cache[2932] = decodeString(-7944, 13572);
        cache[2933] = decodeString(-7943, 5354);
        cache[2934] = decodeString(-7942, 22501);
        cache[2935] = decodeString(-7941, 1216);
        cache[2936] = decodeString(-7948, 21243);
        cache[2937] = decodeString(-7947, 25767);
        cache[2938] = decodeString(-7946, 24161);
        cache[2939] = decodeString(-7945, -20148);
        cache[2940] = decodeString(-7952, 14263);
        cache[2941] = decodeString(-7951, 20551);
        cache[2942] = decodeString(-7950, -26655);
        cache[2943] = decodeString(-7949, 14267);
        cache[2944] = decodeString(-8180, -7298);
        cache[2945] = decodeString(-8179, -14082);
        cache[2946] = decodeString(-8178, -5871);
        cache[2947] = decodeString(-8177, -16452);
        cache[2948] = decodeString(-8184, 32200);
        cache[2949] = decodeString(-8183, 10392);
        cache[2950] = decodeString(-8182, -11354);
        cache[2951] = decodeString(-8181, 31358);
        cache[2952] = decodeString(-8188, -25926);
        cache[2953] = decodeString(-8187, -25316);
        cache[2954] = decodeString(-8186, -27284);
        cache[2955] = decodeString(-8185, -3959);
        cache[2956] = decodeString(-8192, -26631);
        cache[2957] = decodeString(-8191, -23414);
        cache[2958] = decodeString(-8190, 29230);
        cache[2959] = decodeString(-8189, -28343);
        cache[2960] = decodeString(-8164, -30353);
        cache[2961] = decodeString(-8163, 25932);
        cache[2962] = decodeString(-8162, -26245);
        cache[2963] = decodeString(-8161, -4389);
        cache[2964] = decodeString(-8168, -32282);
        cache[2965] = decodeString(-8167, -8352);
        cache[2966] = decodeString(-8166, 32026);
        cache[2967] = decodeString(-8165, 7640);
        cache[2968] = decodeString(-8172, -27627);
        cache[2969] = decodeString(-8171, -1246);
        cache[2970] = decodeString(-8170, 18029);
        cache[2971] = decodeString(-8169, -20841);
        cache[2972] = decodeString(-8176, 10768);
        cache[2973] = decodeString(-8175, -174);
        cache[2974] = decodeString(-8174, 1516);
        cache[2975] = decodeString(-8173, -16395);
        cache[2976] = decodeString(-8148, 6441);
        cache[2977] = decodeString(-8147, 9511);
        cache[2978] = decodeString(-8146, -31313);
        cache[2979] = decodeString(-8145, -8746);
        cache[2980] = decodeString(-8152, 1573);
        cache[2981] = decodeString(-8151, 16166);
        cache[2982] = decodeString(-8150, 30030);
        cache[2983] = decodeString(-8149, -28321);
        cache[2984] = decodeString(-8156, 4658);
        cache[2985] = decodeString(-8155, -489);
        cache[2986] = decodeString(-8154, 6741);
        cache[2987] = decodeString(-8153, -26007);
        cache[2988] = decodeString(-8160, 11165);
        cache[2989] = decodeString(-8159, -3535);
        cache[2990] = decodeString(-8158, 22036);
        cache[2991] = decodeString(-8157, 31808);
        cache[2992] = decodeString(-8132, 28593);
        cache[2993] = decodeString(-8131, 5949);
        cache[2994] = decodeString(-8130, 13523);
        cache[2995] = decodeString(-8129, -23131);
        cache[2996] = decodeString(-8136, -3997);
        cache[2997] = decodeString(-8135, -10406);
        cache[2998] = decodeString(-8134, -23880);
        cache[2999] = decodeString(-8133, 3928);
        cache[3000] = decodeString(-8140, 18282);
        cache[3001] = decodeString(-8139, -3232);
        cache[3002] = decodeString(-8138, 15960);
        cache[3003] = decodeString(-8137, 13968);
        cache[3004] = decodeString(-8144, 30076);
        cache[3005] = decodeString(-8143, -21947);
        cache[3006] = decodeString(-8142, -31151);
        cache[3007] = decodeString(-8141, -16596);
        cache[3008] = decodeString(-8116, -32479);
        cache[3009] = decodeString(-8115, -11798);
        cache[3010] = decodeString(-8114, -14864);
        cache[3011] = decodeString(-8113, 29580);
        cache[3012] = decodeString(-8120, 17282);
        cache[3013] = decodeString(-8119, -750);
        cache[3014] = decodeString(-8118, 15707);
        cache[3015] = decodeString(-8117, 25010);
        cache[3016] = decodeString(-8124, 5048);
        cache[3017] = decodeString(-8123, 9616);
        cache[3018] = decodeString(-8122, 21451);
        cache[3019] = decodeString(-8121, 29026);
        cache[3020] = decodeString(-8128, 18418);
        cache[3021] = decodeString(-8127, 22990);
        cache[3022] = decodeString(-8126, -30994);
        cache[3023] = decodeString(-8125, -26229);
        cache[3024] = decodeString(-8100, -24616);
        cache[3025] = decodeString(-8099, -20230);
        cache[3026] = decodeString(-8098, 6107);
        cache[3027] = decodeString(-8097, -17002);
        cache[3028] = decodeString(-8104, -20398);
        cache[3029] = decodeString(-8103, -8660);
        cache[3030] = decodeString(-8102, 2655);
        cache[3031] = decodeString(-8101, 23225);
        cache[3032] = decodeString(-8108, 11252);
        cache[3033] = decodeString(-8107, 13413);
        cache[3034] = decodeString(-8106, -18561);
        cache[3035] = decodeString(-8105, 18459);
        cache[3036] = decodeString(-8112, -14569);
        cache[3037] = decodeString(-8111, 27846);
        cache[3038] = decodeString(-8110, -12401);
        cache[3039] = decodeString(-8109, 10909);
        cache[3040] = decodeString(-8084, -18300);
        cache[3041] = decodeString(-8083, 20572);
        cache[3042] = decodeString(-8082, -10430);
        cache[3043] = decodeString(-8081, 18881);
        cache[3044] = decodeString(-8088, -4117);
        cache[3045] = decodeString(-8087, -5679);
        cache[3046] = decodeString(-8086, 13327);
        cache[3047] = decodeString(-8085, -1545);
        cache[3048] = decodeString(-8092, 24134);
        cache[3049] = decodeString(-8091, 28513);
        cache[3050] = decodeString(-8090, 22526);
        cache[3051] = decodeString(-8089, 10135);
        cache[3052] = decodeString(-8096, 13192);
        cache[3053] = decodeString(-8095, 19987);
        cache[3054] = decodeString(-8094, -8837);
        cache[3055] = decodeString(-8093, -22970);
        cache[3056] = decodeString(-8068, -19079);
        cache[3057] = decodeString(-8067, 9352);
        cache[3058] = decodeString(-8066, 24798);
        cache[3059] = decodeString(-8065, -22393);
        cache[3060] = decodeString(-8072, -27415);
        cache[3061] = decodeString(-8071, 22359);
        cache[3062] = decodeString(-8070, -6306);
        cache[3063] = decodeString(-8069, -5429);
        cache[3064] = decodeString(-8076, -26302);
        cache[3065] = decodeString(-8075, -31903);
        cache[3066] = decodeString(-8074, 7073);
        cache[3067] = decodeString(-8073, 162);
        cache[3068] = decodeString(-8080, -13261);
        cache[3069] = decodeString(-8079, -24219);
        cache[3070] = decodeString(-8078, 5631);
        cache[3071] = decodeString(-8077, 23191);
        cache[3072] = decodeString(-6260, 20314);
        cache[3073] = decodeString(-6259, 17348);
        cache[3074] = decodeString(-6258, 3141);
        cache[3075] = decodeString(-6257, 23026);
        cache[3076] = decodeString(-6264, -27149);
        cache[3077] = decodeString(-6263, -25828);
        cache[3078] = decodeString(-6262, 13690);
        cache[3079] = decodeString(-6261, 23728);
        cache[3080] = decodeString(-6268, 26776);
        cache[3081] = decodeString(-6267, -6260);
        cache[3082] = decodeString(-6266, 2725);
        cache[3083] = decodeString(-6265, -21897);
        cache[3084] = decodeString(-6272, 7208);
        cache[3085] = decodeString(-6271, 23573);
        cache[3086] = decodeString(-6270, 17997);
        cache[3087] = decodeString(-6269, -29542);
        cache[3088] = decodeString(-6244, -6938);
        cache[3089] = decodeString(-6243, -10826);
        cache[3090] = decodeString(-6242, -27362);
        cache[3091] = decodeString(-6241, 7360);
        cache[3092] = decodeString(-6248, -26496);
        cache[3093] = decodeString(-6247, 24855);
        cache[3094] = decodeString(-6246, -17954);
        cache[3095] = decodeString(-6245, 7734);
        cache[3096] = decodeString(-6252, -11749);
        cache[3097] = decodeString(-6251, -2909);
        cache[3098] = decodeString(-6250, 9776);
        cache[3099] = decodeString(-6249, 14381);
        cache[3100] = decodeString(-6256, -6271);
        cache[3101] = decodeString(-6255, -31282);
        cache[3102] = decodeString(-6254, 2783);
        cache[3103] = decodeString(-6253, -32087);
        cache[3104] = decodeString(-6228, -14805);
        cache[3105] = decodeString(-6227, -19277);
        cache[3106] = decodeString(-6226, 19563);
        cache[3107] = decodeString(-6225, -7399);
        cache[3108] = decodeString(-6232, -24957);
        cache[3109] = decodeString(-6231, 28285);
        cache[3110] = decodeString(-6230, 23369);
        cache[3111] = decodeString(-6229, -9068);
        cache[3112] = decodeString(-6236, -14749);
        cache[3113] = decodeString(-6235, -29326);
        cache[3114] = decodeString(-6234, -31005);
        cache[3115] = decodeString(-6233, -10897);
        cache[3116] = decodeString(-6240, -1102);
        cache[3117] = decodeString(-6239, -25869);
        cache[3118] = decodeString(-6238, 27908);
        cache[3119] = decodeString(-6237, 25860);
        cache[3120] = decodeString(-6212, -7123);
        cache[3121] = decodeString(-6211, 12538);
        cache[3122] = decodeString(-6210, 16650);
        cache[3123] = decodeString(-6209, -18180);
        cache[3124] = decodeString(-6216, -6704);
        cache[3125] = decodeString(-6215, -12864);
        cache[3126] = decodeString(-6214, 29395);
        cache[3127] = decodeString(-6213, -26965);
        cache[3128] = decodeString(-6220, 25922);
        cache[3129] = decodeString(-6219, 28060);
        cache[3130] = decodeString(-6218, -24349);
        cache[3131] = decodeString(-6217, 30202);
        cache[3132] = decodeString(-6224, 10636);
        cache[3133] = decodeString(-6223, 24996);
        cache[3134] = decodeString(-6222, -19151);
        cache[3135] = decodeString(-6221, 11470);
        cache[3136] = decodeString(-6196, 25710);
        cache[3137] = decodeString(-6195, -21687);
        cache[3138] = decodeString(-6194, 15172);
        cache[3139] = decodeString(-6193, 29580);
        cache[3140] = decodeString(-6200, 5198);
        cache[3141] = decodeString(-6199, 21267);
        cache[3142] = decodeString(-6198, -11575);
        cache[3143] = decodeString(-6197, -12719);
        cache[3144] = decodeString(-6204, 15427);
        cache[3145] = decodeString(-6203, -3459);
        cache[3146] = decodeString(-6202, 11701);
        cache[3147] = decodeString(-6201, -22991);
        cache[3148] = decodeString(-6208, 17861);
        cache[3149] = decodeString(-6207, -19224);
        cache[3150] = decodeString(-6206, -30311);
        cache[3151] = decodeString(-6205, -4889);
        cache[3152] = decodeString(-6180, 21401);
        cache[3153] = decodeString(-6179, -19790);
        cache[3154] = decodeString(-6178, -30333);
        cache[3155] = decodeString(-6177, -6514);
        cache[3156] = decodeString(-6184, -28959);
        cache[3157] = decodeString(-6183, 16958);
        cache[3158] = decodeString(-6182, 20120);
        cache[3159] = decodeString(-6181, 32427);
        cache[3160] = decodeString(-6188, 4007);
        cache[3161] = decodeString(-6187, -10081);
        cache[3162] = decodeString(-6186, -4033);
        cache[3163] = decodeString(-6185, -16431);
        cache[3164] = decodeString(-6192, 17443);
        cache[3165] = decodeString(-6191, -4481);
        cache[3166] = decodeString(-6190, 24238);
        cache[3167] = decodeString(-6189, 482);
        cache[3168] = decodeString(-6164, 24390);
        cache[3169] = decodeString(-6163, -25740);
        cache[3170] = decodeString(-6162, 22984);
        cache[3171] = decodeString(-6161, -2854);
        cache[3172] = decodeString(-6168, -22885);
        cache[3173] = decodeString(-6167, -7051);
        cache[3174] = decodeString(-6166, 2165);
        cache[3175] = decodeString(-6165, -18276);
        cache[3176] = decodeString(-6172, 16147);
        cache[3177] = decodeString(-6171, 10251);
        cache[3178] = decodeString(-6170, 26901);
        cache[3179] = decodeString(-6169, 4264);
        cache[3180] = decodeString(-6176, -4930);
        cache[3181] = decodeString(-6175, 3753);
        cache[3182] = decodeString(-6174, 9146);
        cache[3183] = decodeString(-6173, -17914);
        cache[3184] = decodeString(-6148, 30349);
        cache[3185] = decodeString(-6147, -9123);
        cache[3186] = decodeString(-6146, 93);
        cache[3187] = decodeString(-6145, 17706);
        cache[3188] = decodeString(-6152, -30904);
        cache[3189] = decodeString(-6151, 25763);
        cache[3190] = decodeString(-6150, -10050);
        cache[3191] = decodeString(-6149, -21750);
        cache[3192] = decodeString(-6156, 22370);
        cache[3193] = decodeString(-6155, 2863);
        cache[3194] = decodeString(-6154, 4713);
        cache[3195] = decodeString(-6153, -22614);
        cache[3196] = decodeString(-6160, 9832);
        cache[3197] = decodeString(-6159, 20612);
        cache[3198] = decodeString(-6158, 8810);
        cache[3199] = decodeString(-6157, -8343);
        cache[3200] = decodeString(-6388, -11744);
        cache[3201] = decodeString(-6387, 11375);
        cache[3202] = decodeString(-6386, -27114);
        cache[3203] = decodeString(-6385, -22118);
        cache[3204] = decodeString(-6392, 30910);
        cache[3205] = decodeString(-6391, 28835);
        cache[3206] = decodeString(-6390, 17606);
        cache[3207] = decodeString(-6389, -11359);
        cache[3208] = decodeString(-6396, -13404);
        cache[3209] = decodeString(-6395, 7367);
        cache[3210] = decodeString(-6394, -13161);
        cache[3211] = decodeString(-6393, -14144);
        cache[3212] = decodeString(-6400, 4442);
        cache[3213] = decodeString(-6399, -4449);
        cache[3214] = decodeString(-6398, -11509);
        cache[3215] = decodeString(-6397, 18087);
        cache[3216] = decodeString(-6372, -10184);
        cache[3217] = decodeString(-6371, -3941);
        cache[3218] = decodeString(-6370, -14310);
        cache[3219] = decodeString(-6369, -22234);
        cache[3220] = decodeString(-6376, -24503);
        cache[3221] = decodeString(-6375, -3935);
        cache[3222] = decodeString(-6374, 14626);
        cache[3223] = decodeString(-6373, -15490);
        cache[3224] = decodeString(-6380, -22644);
        cache[3225] = decodeString(-6379, 23767);
        cache[3226] = decodeString(-6378, 18542);
        cache[3227] = decodeString(-6377, -14205);
        cache[3228] = decodeString(-6384, -845);
        cache[3229] = decodeString(-6383, 31074);
        cache[3230] = decodeString(-6382, -32105);
        cache[3231] = decodeString(-6381, -30547);
        cache[3232] = decodeString(-6356, 10751);
        cache[3233] = decodeString(-6355, 31300);
        cache[3234] = decodeString(-6354, 9020);
        cache[3235] = decodeString(-6353, -21631);
        cache[3236] = decodeString(-6360, -29323);
        cache[3237] = decodeString(-6359, -686);
        cache[3238] = decodeString(-6358, -11887);
        cache[3239] = decodeString(-6357, -18096);
        cache[3240] = decodeString(-6364, -6691);
        cache[3241] = decodeString(-6363, 26853);
        cache[3242] = decodeString(-6362, -10479);
        cache[3243] = decodeString(-6361, -3916);
        cache[3244] = decodeString(-6368, -19724);
        cache[3245] = decodeString(-6367, -28256);
        cache[3246] = decodeString(-6366, -10543);
        cache[3247] = decodeString(-6365, 25618);
        cache[3248] = decodeString(-6340, -25865);
        cache[3249] = decodeString(-6339, 23475);
        cache[3250] = decodeString(-6338, -24367);
        cache[3251] = decodeString(-6337, 19562);
        cache[3252] = decodeString(-6344, -18648);
        cache[3253] = decodeString(-6343, 2268);
        cache[3254] = decodeString(-6342, -31061);
        cache[3255] = decodeString(-6341, 29245);
        cache[3256] = decodeString(-6348, -23760);
        cache[3257] = decodeString(-6347, -10924);
        cache[3258] = decodeString(-6346, 31096);
        cache[3259] = decodeString(-6345, 21364);
        cache[3260] = decodeString(-6352, -13033);
        cache[3261] = decodeString(-6351, 27724);
        cache[3262] = decodeString(-6350, 8287);
        cache[3263] = decodeString(-6349, 14792);
        cache[3264] = decodeString(-6324, 163);
        cache[3265] = decodeString(-6323, -26612);
        cache[3266] = decodeString(-6322, 15155);
        cache[3267] = decodeString(-6321, -18154);
        cache[3268] = decodeString(-6328, 17628);
        cache[3269] = decodeString(-6327, -24460);
        cache[3270] = decodeString(-6326, -4645);
        cache[3271] = decodeString(-6325, -12830);
        cache[3272] = decodeString(-6332, 15857);
        cache[3273] = decodeString(-6331, 7612);
        cache[3274] = decodeString(-6330, -22969);
        cache[3275] = decodeString(-6329, -2416);
        cache[3276] = decodeString(-6336, -12905);
        cache[3277] = decodeString(-6335, 10114);
        cache[3278] = decodeString(-6334, -5216);
        cache[3279] = decodeString(-6333, -25114);
        cache[3280] = decodeString(-6308, -3346);
        cache[3281] = decodeString(-6307, -221);
        cache[3282] = decodeString(-6306, 13439);
        cache[3283] = decodeString(-6305, -31108);
        cache[3284] = decodeString(-6312, -5281);
        cache[3285] = decodeString(-6311, -15996);
        cache[3286] = decodeString(-6310, -19140);
        cache[3287] = decodeString(-6309, 13559);
        cache[3288] = decodeString(-6316, -26912);
        cache[3289] = decodeString(-6315, 17849);
        cache[3290] = decodeString(-6314, 18489);
        cache[3291] = decodeString(-6313, -1286);
        cache[3292] = decodeString(-6320, 188);
        cache[3293] = decodeString(-6319, -13227);
        cache[3294] = decodeString(-6318, -1544);
        cache[3295] = decodeString(-6317, 4186);
        cache[3296] = decodeString(-6292, -7440);
        cache[3297] = decodeString(-6291, 29909);
        cache[3298] = decodeString(-6290, 27823);
        cache[3299] = decodeString(-6289, 8125);
        cache[3300] = decodeString(-6296, 3709);
        cache[3301] = decodeString(-6295, -9005);
        cache[3302] = decodeString(-6294, -2502);
        cache[3303] = decodeString(-6293, -2676);
        cache[3304] = decodeString(-6300, -11685);
        cache[3305] = decodeString(-6299, 24682);
        cache[3306] = decodeString(-6298, 4720);
        cache[3307] = decodeString(-6297, 6318);
        cache[3308] = decodeString(-6304, 23616);
        cache[3309] = decodeString(-6303, -28050);
        cache[3310] = decodeString(-6302, 1055);
        cache[3311] = decodeString(-6301, 2927);
        cache[3312] = decodeString(-6276, 27134);
        cache[3313] = decodeString(-6275, 14499);
        cache[3314] = decodeString(-6274, 6684);
        cache[3315] = decodeString(-6273, 25342);
        cache[3316] = decodeString(-6280, -32761);
        cache[3317] = decodeString(-6279, 16837);
        cache[3318] = decodeString(-6278, -20574);
        cache[3319] = decodeString(-6277, -25095);
        cache[3320] = decodeString(-6284, -25079);
        cache[3321] = decodeString(-6283, -30078);
        cache[3322] = decodeString(-6282, 28273);
        cache[3323] = decodeString(-6281, -870);
        cache[3324] = decodeString(-6288, -29298);
        cache[3325] = decodeString(-6287, 762);
        cache[3326] = decodeString(-6286, 7590);
        cache[3327] = decodeString(-6285, -29290);
        cache[3328] = decodeString(-6516, -24177);
        cache[3329] = decodeString(-6515, 27757);
        cache[3330] = decodeString(-6514, -9890);
        cache[3331] = decodeString(-6513, -11250);
        cache[3332] = decodeString(-6520, 16943);
        cache[3333] = decodeString(-6519, -21448);
        cache[3334] = decodeString(-6518, 32392);
        cache[3335] = decodeString(-6517, 27814);
        cache[3336] = decodeString(-6524, 1505);
        cache[3337] = decodeString(-6523, 22691);
        cache[3338] = decodeString(-6522, 5355);
        cache[3339] = decodeString(-6521, 5949);
        cache[3340] = decodeString(-6528, -18195);
        cache[3341] = decodeString(-6527, -20821);
        cache[3342] = decodeString(-6526, -7191);
        cache[3343] = decodeString(-6525, -6640);
        cache[3344] = decodeString(-6500, -22251);
        cache[3345] = decodeString(-6499, 27906);
        cache[3346] = decodeString(-6498, -28633);
        cache[3347] = decodeString(-6497, 9609);
        cache[3348] = decodeString(-6504, -32178);
        cache[3349] = decodeString(-6503, -27768);
        cache[3350] = decodeString(-6502, 26844);
        cache[3351] = decodeString(-6501, -83);
        cache[3352] = decodeString(-6508, 26922);
        cache[3353] = decodeString(-6507, 16312);
        cache[3354] = decodeString(-6506, -11613);
        cache[3355] = decodeString(-6505, -19012);
        cache[3356] = decodeString(-6512, -10305);
        cache[3357] = decodeString(-6511, -1992);
        cache[3358] = decodeString(-6510, -7241);
        cache[3359] = decodeString(-6509, 6897);
        cache[3360] = decodeString(-6484, 8123);
        cache[3361] = decodeString(-6483, -15567);
        cache[3362] = decodeString(-6482, 1491);
        cache[3363] = decodeString(-6481, 25829);
        cache[3364] = decodeString(-6488, 414);
        cache[3365] = decodeString(-6487, -5750);
        cache[3366] = decodeString(-6486, -22398);
        cache[3367] = decodeString(-6485, 842);
        cache[3368] = decodeString(-6492, -32158);
        cache[3369] = decodeString(-6491, -29239);
        cache[3370] = decodeString(-6490, -10212);
        cache[3371] = decodeString(-6489, 9787);
        cache[3372] = decodeString(-6496, 22578);
        cache[3373] = decodeString(-6495, 372);
        cache[3374] = decodeString(-6494, -1129);
        cache[3375] = decodeString(-6493, 10681);
        cache[3376] = decodeString(-6468, -25126);
        cache[3377] = decodeString(-6467, 8165);
        cache[3378] = decodeString(-6466, 2735);
        cache[3379] = decodeString(-6465, 10414);
        cache[3380] = decodeString(-6472, -8058);
        cache[3381] = decodeString(-6471, 12358);
        cache[3382] = decodeString(-6470, -21428);
        cache[3383] = decodeString(-6469, -30574);
        cache[3384] = decodeString(-6476, -7575);
        cache[3385] = decodeString(-6475, -2464);
        cache[3386] = decodeString(-6474, -25646);
        cache[3387] = decodeString(-6473, 16330);
        cache[3388] = decodeString(-6480, -25021);
        cache[3389] = decodeString(-6479, -27167);
        cache[3390] = decodeString(-6478, -1309);
        cache[3391] = decodeString(-6477, 13689);
        cache[3392] = decodeString(-6452, 14687);
        cache[3393] = decodeString(-6451, -9808);
        cache[3394] = decodeString(-6450, 29206);
        cache[3395] = decodeString(-6449, -2270);
        cache[3396] = decodeString(-6456, 7413);
        cache[3397] = decodeString(-6455, 13512);
        cache[3398] = decodeString(-6454, -12517);
        cache[3399] = decodeString(-6453, -5503);
        cache[3400] = decodeString(-6460, 3363);
        cache[3401] = decodeString(-6459, -21662);
        cache[3402] = decodeString(-6458, 27203);
        cache[3403] = decodeString(-6457, -10383);
        cache[3404] = decodeString(-6464, -9898);
        cache[3405] = decodeString(-6463, -10133);
        cache[3406] = decodeString(-6462, 20084);
        cache[3407] = decodeString(-6461, 25965);
        cache[3408] = decodeString(-6436, 17716);
        cache[3409] = decodeString(-6435, -8005);
        cache[3410] = decodeString(-6434, -11145);
        cache[3411] = decodeString(-6433, 22214);
        cache[3412] = decodeString(-6440, -23115);
        cache[3413] = decodeString(-6439, 27668);
        cache[3414] = decodeString(-6438, -4703);
        cache[3415] = decodeString(-6437, -26235);
        cache[3416] = decodeString(-6444, 27330);
        cache[3417] = decodeString(-6443, 22990);
        cache[3418] = decodeString(-6442, -25683);
        cache[3419] = decodeString(-6441, 26796);
        cache[3420] = decodeString(-6448, 31705);
        cache[3421] = decodeString(-6447, 9685);
        cache[3422] = decodeString(-6446, 1615);
        cache[3423] = decodeString(-6445, 2703);
        cache[3424] = decodeString(-6420, -6049);
        cache[3425] = decodeString(-6419, 15933);
        cache[3426] = decodeString(-6418, 25461);
        cache[3427] = decodeString(-6417, -10746);
        cache[3428] = decodeString(-6424, -22723);
        cache[3429] = decodeString(-6423, -8181);
        cache[3430] = decodeString(-6422, 7593);
        cache[3431] = decodeString(-6421, -12342);
        cache[3432] = decodeString(-6428, 24333);
        cache[3433] = decodeString(-6427, -11238);
        cache[3434] = decodeString(-6426, 2075);
        cache[3435] = decodeString(-6425, -427);
        cache[3436] = decodeString(-6432, 9869);
        cache[3437] = decodeString(-6431, 10962);
        cache[3438] = decodeString(-6430, -11578);
        cache[3439] = decodeString(-6429, 792);
        cache[3440] = decodeString(-6404, -15361);
        cache[3441] = decodeString(-6403, 1628);
        cache[3442] = decodeString(-6402, -3753);
        cache[3443] = decodeString(-6401, -24404);
        cache[3444] = decodeString(-6408, -11579);
        cache[3445] = decodeString(-6407, 4301);
        cache[3446] = decodeString(-6406, -21668);
        cache[3447] = decodeString(-6405, 20520);
        cache[3448] = decodeString(-6412, 26490);
        cache[3449] = decodeString(-6411, -25004);
        cache[3450] = decodeString(-6410, -13099);
        cache[3451] = decodeString(-6409, -9862);
        cache[3452] = decodeString(-6416, -7268);
        cache[3453] = decodeString(-6415, 18121);
        cache[3454] = decodeString(-6414, 17033);
        cache[3455] = decodeString(-6413, 19942);
        cache[3456] = decodeString(-6644, 1672);
        cache[3457] = decodeString(-6643, -24759);
        cache[3458] = decodeString(-6642, -21185);
        cache[3459] = decodeString(-6641, 29419);
        cache[3460] = decodeString(-6648, 27039);
        cache[3461] = decodeString(-6647, 32554);
        cache[3462] = decodeString(-6646, -2068);
        cache[3463] = decodeString(-6645, -6773);
        cache[3464] = decodeString(-6652, -7210);
        cache[3465] = decodeString(-6651, 996);
        cache[3466] = decodeString(-6650, -27266);
        cache[3467] = decodeString(-6649, 10637);
        cache[3468] = decodeString(-6656, -13495);
        cache[3469] = decodeString(-6655, -4304);
        cache[3470] = decodeString(-6654, -11770);
        cache[3471] = decodeString(-6653, -1804);
        cache[3472] = decodeString(-6628, 17314);
        cache[3473] = decodeString(-6627, 9085);
        cache[3474] = decodeString(-6626, -12701);
        cache[3475] = decodeString(-6625, 19787);
        cache[3476] = decodeString(-6632, 29653);
        cache[3477] = decodeString(-6631, 1108);
        cache[3478] = decodeString(-6630, -11956);
        cache[3479] = decodeString(-6629, 11885);
        cache[3480] = decodeString(-6636, 17171);
        cache[3481] = decodeString(-6635, -11584);
        cache[3482] = decodeString(-6634, 21906);
        cache[3483] = decodeString(-6633, -23927);
        cache[3484] = decodeString(-6640, -24826);
        cache[3485] = decodeString(-6639, 12123);
        cache[3486] = decodeString(-6638, 13727);
        cache[3487] = decodeString(-6637, -6055);
        cache[3488] = decodeString(-6612, 4490);
        cache[3489] = decodeString(-6611, -9488);
        cache[3490] = decodeString(-6610, -16679);
        cache[3491] = decodeString(-6609, -16013);
        cache[3492] = decodeString(-6616, -7882);
        cache[3493] = decodeString(-6615, 8714);
        cache[3494] = decodeString(-6614, 15343);
        cache[3495] = decodeString(-6613, 392);
        cache[3496] = decodeString(-6620, -2635);
        cache[3497] = decodeString(-6619, 9152);
        cache[3498] = decodeString(-6618, 24181);
        cache[3499] = decodeString(-6617, 22699);
        cache[3500] = decodeString(-6624, -28687);
        cache[3501] = decodeString(-6623, 14033);
        cache[3502] = decodeString(-6622, -27540);
        cache[3503] = decodeString(-6621, -4012);
        cache[3504] = decodeString(-6596, -5459);
        cache[3505] = decodeString(-6595, -26053);
        cache[3506] = decodeString(-6594, 6988);
        cache[3507] = decodeString(-6593, 10769);
        cache[3508] = decodeString(-6600, 9490);
        cache[3509] = decodeString(-6599, -22145);
        cache[3510] = decodeString(-6598, 2807);
        cache[3511] = decodeString(-6597, 1392);
        cache[3512] = decodeString(-6604, -3149);
        cache[3513] = decodeString(-6603, -22182);
        cache[3514] = decodeString(-6602, -21835);
        cache[3515] = decodeString(-6601, -30922);
        cache[3516] = decodeString(-6608, 16630);
        cache[3517] = decodeString(-6607, -18957);
        cache[3518] = decodeString(-6606, 8160);
        cache[3519] = decodeString(-6605, 14154);
        cache[3520] = decodeString(-6580, -12360);
        cache[3521] = decodeString(-6579, -16077);
        cache[3522] = decodeString(-6578, -9233);
        cache[3523] = decodeString(-6577, 25452);
        cache[3524] = decodeString(-6584, 25069);
        cache[3525] = decodeString(-6583, 26051);
        cache[3526] = decodeString(-6582, -32285);
        cache[3527] = decodeString(-6581, -15242);
        cache[3528] = decodeString(-6588, 31581);
        cache[3529] = decodeString(-6587, -18920);
        cache[3530] = decodeString(-6586, -6095);
        cache[3531] = decodeString(-6585, 3899);
        cache[3532] = decodeString(-6592, -3745);
        cache[3533] = decodeString(-6591, -31657);
        cache[3534] = decodeString(-6590, -22770);
        cache[3535] = decodeString(-6589, -28535);
        cache[3536] = decodeString(-6564, -3939);
        cache[3537] = decodeString(-6563, 31969);
        cache[3538] = decodeString(-6562, 16198);
        cache[3539] = decodeString(-6561, -2906);
        cache[3540] = decodeString(-6568, -25458);
        cache[3541] = decodeString(-6567, 29512);
        cache[3542] = decodeString(-6566, -19275);
        cache[3543] = decodeString(-6565, -6590);
        cache[3544] = decodeString(-6572, -11002);
        cache[3545] = decodeString(-6571, -19877);
        cache[3546] = decodeString(-6570, -14453);
        cache[3547] = decodeString(-6569, -10157);
        cache[3548] = decodeString(-6576, 5162);
        cache[3549] = decodeString(-6575, 21919);
        cache[3550] = decodeString(-6574, -31028);
        cache[3551] = decodeString(-6573, -18310);
        cache[3552] = decodeString(-6548, -2832);
        cache[3553] = decodeString(-6547, 11639);
        cache[3554] = decodeString(-6546, 25267);
        cache[3555] = decodeString(-6545, 30315);
        cache[3556] = decodeString(-6552, -4801);
        cache[3557] = decodeString(-6551, 2384);
        cache[3558] = decodeString(-6550, 21750);
        cache[3559] = decodeString(-6549, 23852);
        cache[3560] = decodeString(-6556, 25332);
        cache[3561] = decodeString(-6555, 2985);
        cache[3562] = decodeString(-6554, -3749);
        cache[3563] = decodeString(-6553, -14518);
        cache[3564] = decodeString(-6560, -29605);
        cache[3565] = decodeString(-6559, -8130);
        cache[3566] = decodeString(-6558, -27784);
        cache[3567] = decodeString(-6557, -17966);
        cache[3568] = decodeString(-6532, -32145);
        cache[3569] = decodeString(-6531, 13468);
        cache[3570] = decodeString(-6530, 23183);
        cache[3571] = decodeString(-6529, -3125);
        cache[3572] = decodeString(-6536, -16475);
        cache[3573] = decodeString(-6535, 25058);
        cache[3574] = decodeString(-6534, 10260);
        cache[3575] = decodeString(-6533, 2230);
        cache[3576] = decodeString(-6540, -12240);
        cache[3577] = decodeString(-6539, 19978);
        cache[3578] = decodeString(-6538, 25301);
        cache[3579] = decodeString(-6537, -30542);
        cache[3580] = decodeString(-6544, -4964);
        cache[3581] = decodeString(-6543, 23053);
        cache[3582] = decodeString(-6542, -10735);
        cache[3583] = decodeString(-6541, 14674);
        cache[3584] = decodeString(-6772, -11676);
        cache[3585] = decodeString(-6771, -4875);
        cache[3586] = decodeString(-6770, -25678);
        cache[3587] = decodeString(-6769, -25187);
        cache[3588] = decodeString(-6776, -21924);
        cache[3589] = decodeString(-6775, -4199);
        cache[3590] = decodeString(-6774, -16776);
        cache[3591] = decodeString(-6773, 2163);
        cache[3592] = decodeString(-6780, 22578);
        cache[3593] = decodeString(-6779, 20565);
        cache[3594] = decodeString(-6778, -5958);
        cache[3595] = decodeString(-6777, -22251);
        cache[3596] = decodeString(-6784, -26592);
        cache[3597] = decodeString(-6783, 3417);
        cache[3598] = decodeString(-6782, -24760);
        cache[3599] = decodeString(-6781, -11964);
        cache[3600] = decodeString(-6756, -13228);
        cache[3601] = decodeString(-6755, -10832);
        cache[3602] = decodeString(-6754, -21942);
        cache[3603] = decodeString(-6753, -18347);
        cache[3604] = decodeString(-6760, -28103);
        cache[3605] = decodeString(-6759, -6621);
        cache[3606] = decodeString(-6758, -2011);
        cache[3607] = decodeString(-6757, 6813);
        cache[3608] = decodeString(-6764, 11943);
        cache[3609] = decodeString(-6763, -24086);
        cache[3610] = decodeString(-6762, -18866);
        cache[3611] = decodeString(-6761, 4507);
        cache[3612] = decodeString(-6768, -2851);
        cache[3613] = decodeString(-6767, -19909);
        cache[3614] = decodeString(-6766, -379);
        cache[3615] = decodeString(-6765, 31932);
        cache[3616] = decodeString(-6740, 14259);
        cache[3617] = decodeString(-6739, -5814);
        cache[3618] = decodeString(-6738, 18775);
        cache[3619] = decodeString(-6737, -10153);
        cache[3620] = decodeString(-6744, -16670);
        cache[3621] = decodeString(-6743, -8619);
        cache[3622] = decodeString(-6742, 9819);
        cache[3623] = decodeString(-6741, -28153);
        cache[3624] = decodeString(-6748, -23645);
        cache[3625] = decodeString(-6747, 10074);
        cache[3626] = decodeString(-6746, 30470);
        cache[3627] = decodeString(-6745, -32244);
        cache[3628] = decodeString(-6752, 9901);
        cache[3629] = decodeString(-6751, 4781);
        cache[3630] = decodeString(-6750, -28980);
        cache[3631] = decodeString(-6749, 10189);
        cache[3632] = decodeString(-6724, -31511);
        cache[3633] = decodeString(-6723, -24080);
        cache[3634] = decodeString(-6722, 12715);
        cache[3635] = decodeString(-6721, 2922);
        cache[3636] = decodeString(-6728, 19982);
        cache[3637] = decodeString(-6727, -28975);
        cache[3638] = decodeString(-6726, -2377);
        cache[3639] = decodeString(-6725, 3958);
        cache[3640] = decodeString(-6732, 1409);
        cache[3641] = decodeString(-6731, 14489);
        cache[3642] = decodeString(-6730, -3639);
        cache[3643] = decodeString(-6729, -13924);
        cache[3644] = decodeString(-6736, 18749);
        cache[3645] = decodeString(-6735, -7626);
        cache[3646] = decodeString(-6734, -24148);
        cache[3647] = decodeString(-6733, 30329);
        cache[3648] = decodeString(-6708, 1963);
        cache[3649] = decodeString(-6707, -17787);
        cache[3650] = decodeString(-6706, 19351);
        cache[3651] = decodeString(-6705, 5499);
        cache[3652] = decodeString(-6712, -9413);
        cache[3653] = decodeString(-6711, -27607);
        cache[3654] = decodeString(-6710, -27376);
        cache[3655] = decodeString(-6709, 26871);
        cache[3656] = decodeString(-6716, 20812);
        cache[3657] = decodeString(-6715, 15020);
        cache[3658] = decodeString(-6714, -10894);
        cache[3659] = decodeString(-6713, 29313);
        cache[3660] = decodeString(-6720, -25276);
        cache[3661] = decodeString(-6719, -29407);
        cache[3662] = decodeString(-6718, 15481);
        cache[3663] = decodeString(-6717, 12582);
        cache[3664] = decodeString(-6692, -7975);
        cache[3665] = decodeString(-6691, -24228);
        cache[3666] = decodeString(-6690, -16523);
        cache[3667] = decodeString(-6689, -20860);
        cache[3668] = decodeString(-6696, -32706);
        cache[3669] = decodeString(-6695, 16500);
        cache[3670] = decodeString(-6694, 3382);
        cache[3671] = decodeString(-6693, 19838);
        cache[3672] = decodeString(-6700, 10840);
        cache[3673] = decodeString(-6699, 14638);
        cache[3674] = decodeString(-6698, 14857);
        cache[3675] = decodeString(-6697, 11874);
        cache[3676] = decodeString(-6704, 20656);
        cache[3677] = decodeString(-6703, 4359);
        cache[3678] = decodeString(-6702, -6922);
        cache[3679] = decodeString(-6701, 28268);
        cache[3680] = decodeString(-6676, 20876);
        cache[3681] = decodeString(-6675, -7721);
        cache[3682] = decodeString(-6674, -29742);
        cache[3683] = decodeString(-6673, 12850);
        cache[3684] = decodeString(-6680, 14937);
        cache[3685] = decodeString(-6679, -20817);
        cache[3686] = decodeString(-6678, 11688);
        cache[3687] = decodeString(-6677, -11957);
        cache[3688] = decodeString(-6684, 14607);
        cache[3689] = decodeString(-6683, -24055);
        cache[3690] = decodeString(-6682, -20536);
        cache[3691] = decodeString(-6681, 17162);
        cache[3692] = decodeString(-6688, -13928);
        cache[3693] = decodeString(-6687, -25413);
        cache[3694] = decodeString(-6686, 25742);
        cache[3695] = decodeString(-6685, 26185);
        cache[3696] = decodeString(-6660, -15428);
        cache[3697] = decodeString(-6659, -6579);
        cache[3698] = decodeString(-6658, 27382);
        cache[3699] = decodeString(-6657, -3512);
        cache[3700] = decodeString(-6664, 4492);
        cache[3701] = decodeString(-6663, -22703);
        cache[3702] = decodeString(-6662, 24568);
        cache[3703] = decodeString(-6661, -540);
        cache[3704] = decodeString(-6668, -24929);
        cache[3705] = decodeString(-6667, 23395);
        cache[3706] = decodeString(-6666, -22171);
        cache[3707] = decodeString(-6665, -24333);
        cache[3708] = decodeString(-6672, -10372);
        cache[3709] = decodeString(-6671, -20193);
        cache[3710] = decodeString(-6670, 25076);
        cache[3711] = decodeString(-6669, -3664);
        cache[3712] = decodeString(-6900, 15134);
        cache[3713] = decodeString(-6899, 25245);
        cache[3714] = decodeString(-6898, -21633);
        cache[3715] = decodeString(-6897, 21267);
        cache[3716] = decodeString(-6904, 17453);
        cache[3717] = decodeString(-6903, 8693);
        cache[3718] = decodeString(-6902, -9719);
        cache[3719] = decodeString(-6901, -6555);
        cache[3720] = decodeString(-6908, -12810);
        cache[3721] = decodeString(-6907, 18701);
        cache[3722] = decodeString(-6906, 30477);
        cache[3723] = decodeString(-6905, -1005);
        cache[3724] = decodeString(-6912, -18787);
        cache[3725] = decodeString(-6911, -32618);
        cache[3726] = decodeString(-6910, -13791);
        cache[3727] = decodeString(-6909, -26261);
        cache[3728] = decodeString(-6884, 9769);
        cache[3729] = decodeString(-6883, 19241);
        cache[3730] = decodeString(-6882, -21348);
        cache[3731] = decodeString(-6881, 25213);
        cache[3732] = decodeString(-6888, 25802);
        cache[3733] = decodeString(-6887, -31155);
        cache[3734] = decodeString(-6886, 4380);
        cache[3735] = decodeString(-6885, 28440);
        cache[3736] = decodeString(-6892, -27492);
        cache[3737] = decodeString(-6891, -12099);
        cache[3738] = decodeString(-6890, 5722);
        cache[3739] = decodeString(-6889, 474);
        cache[3740] = decodeString(-6896, -27844);
        cache[3741] = decodeString(-6895, -24222);
        cache[3742] = decodeString(-6894, -8052);
        cache[3743] = decodeString(-6893, 25170);
        cache[3744] = decodeString(-6868, 12815);
        cache[3745] = decodeString(-6867, -3322);
        cache[3746] = decodeString(-6866, -24892);
        cache[3747] = decodeString(-6865, 16442);
        cache[3748] = decodeString(-6872, -16982);
        cache[3749] = decodeString(-6871, -28166);
        cache[3750] = decodeString(-6870, 29384);
        cache[3751] = decodeString(-6869, 1749);
        cache[3752] = decodeString(-6876, -6051);
        cache[3753] = decodeString(-6875, 5149);
        cache[3754] = decodeString(-6874, 2379);
        cache[3755] = decodeString(-6873, 5916);
        cache[3756] = decodeString(-6880, -24649);
        cache[3757] = decodeString(-6879, -30099);
        cache[3758] = decodeString(-6878, 23525);
        cache[3759] = decodeString(-6877, 32379);
        cache[3760] = decodeString(-6852, -32728);
        cache[3761] = decodeString(-6851, 9826);
        cache[3762] = decodeString(-6850, 29602);
        cache[3763] = decodeString(-6849, -12510);
        cache[3764] = decodeString(-6856, -3658);
        cache[3765] = decodeString(-6855, -20296);
        cache[3766] = decodeString(-6854, 31735);
        cache[3767] = decodeString(-6853, -10043);
        cache[3768] = decodeString(-6860, 19065);
        cache[3769] = decodeString(-6859, -29990);
        cache[3770] = decodeString(-6858, 8499);
        cache[3771] = decodeString(-6857, -4318);
        cache[3772] = decodeString(-6864, -29813);
        cache[3773] = decodeString(-6863, -2183);
        cache[3774] = decodeString(-6862, 12738);
        cache[3775] = decodeString(-6861, 25292);
        cache[3776] = decodeString(-6836, 32469);
        cache[3777] = decodeString(-6835, 13558);
        cache[3778] = decodeString(-6834, -13151);
        cache[3779] = decodeString(-6833, 16696);
        cache[3780] = decodeString(-6840, 20588);
        cache[3781] = decodeString(-6839, -21849);
        cache[3782] = decodeString(-6838, 24431);
        cache[3783] = decodeString(-6837, -10215);
        cache[3784] = decodeString(-6844, -14216);
        cache[3785] = decodeString(-6843, -26459);
        cache[3786] = decodeString(-6842, 31640);
        cache[3787] = decodeString(-6841, -31261);
        cache[3788] = decodeString(-6848, -3967);
        cache[3789] = decodeString(-6847, -15997);
        cache[3790] = decodeString(-6846, -12640);
        cache[3791] = decodeString(-6845, 2215);
        cache[3792] = decodeString(-6820, -22288);
        cache[3793] = decodeString(-6819, 23368);
        cache[3794] = decodeString(-6818, 24453);
        cache[3795] = decodeString(-6817, -21597);
        cache[3796] = decodeString(-6824, 30674);
        cache[3797] = decodeString(-6823, 12148);
        cache[3798] = decodeString(-6822, 20005);
        cache[3799] = decodeString(-6821, 26123);
        cache[3800] = decodeString(-6828, 7824);
        cache[3801] = decodeString(-6827, 12443);
        cache[3802] = decodeString(-6826, 32226);
        cache[3803] = decodeString(-6825, 18588);
        cache[3804] = decodeString(-6832, 31535);
        cache[3805] = decodeString(-6831, -26324);
        cache[3806] = decodeString(-6830, -30219);
        cache[3807] = decodeString(-6829, 8159);
        cache[3808] = decodeString(-6804, -7717);
        cache[3809] = decodeString(-6803, -21416);
        cache[3810] = decodeString(-6802, -30372);
        cache[3811] = decodeString(-6801, 13133);
        cache[3812] = decodeString(-6808, -17605);
        cache[3813] = decodeString(-6807, -5983);
        cache[3814] = decodeString(-6806, -20166);
        cache[3815] = decodeString(-6805, 19572);
        cache[3816] = decodeString(-6812, 28707);
        cache[3817] = decodeString(-6811, 17293);
        cache[3818] = decodeString(-6810, -18657);
        cache[3819] = decodeString(-6809, 19756);
        cache[3820] = decodeString(-6816, 17465);
        cache[3821] = decodeString(-6815, -30995);
        cache[3822] = decodeString(-6814, -10451);
        cache[3823] = decodeString(-6813, -28257);
        cache[3824] = decodeString(-6788, -25089);
        cache[3825] = decodeString(-6787, 24079);
        cache[3826] = decodeString(-6786, 6359);
        cache[3827] = decodeString(-6785, 2235);
        cache[3828] = decodeString(-6792, -31836);
        cache[3829] = decodeString(-6791, -26525);
        cache[3830] = decodeString(-6790, -2731);
        cache[3831] = decodeString(-6789, 12786);
        cache[3832] = decodeString(-6796, -31815);
        cache[3833] = decodeString(-6795, -26646);
        cache[3834] = decodeString(-6794, -32015);
        cache[3835] = decodeString(-6793, -714);
        cache[3836] = decodeString(-6800, -16012);
        cache[3837] = decodeString(-6799, -6197);
        cache[3838] = decodeString(-6798, -13220);
        cache[3839] = decodeString(-6797, 23426);
        cache[3840] = decodeString(-7028, 4249);
        cache[3841] = decodeString(-7027, -27460);
        cache[3842] = decodeString(-7026, 15722);
        cache[3843] = decodeString(-7025, 30873);
        cache[3844] = decodeString(-7032, -32232);
        cache[3845] = decodeString(-7031, -19418);
        cache[3846] = decodeString(-7030, 29384);
        cache[3847] = decodeString(-7029, 4637);
        cache[3848] = decodeString(-7036, -25142);
        cache[3849] = decodeString(-7035, -18701);
        cache[3850] = decodeString(-7034, -5134);
        cache[3851] = decodeString(-7033, 22130);
        cache[3852] = decodeString(-7040, -20082);
        cache[3853] = decodeString(-7039, 24549);
        cache[3854] = decodeString(-7038, -29031);
        cache[3855] = decodeString(-7037, 11452);
        cache[3856] = decodeString(-7012, 8777);
        cache[3857] = decodeString(-7011, -30595);
        cache[3858] = decodeString(-7010, 7986);
        cache[3859] = decodeString(-7009, 23879);
        cache[3860] = decodeString(-7016, -24521);
        cache[3861] = decodeString(-7015, 23145);
        cache[3862] = decodeString(-7014, 19821);
        cache[3863] = decodeString(-7013, -18716);
        cache[3864] = decodeString(-7020, 18744);
        cache[3865] = decodeString(-7019, -28652);
        cache[3866] = decodeString(-7018, 10963);
        cache[3867] = decodeString(-7017, 22510);
        cache[3868] = decodeString(-7024, -18773);
        cache[3869] = decodeString(-7023, 2386);
        cache[3870] = decodeString(-7022, -3319);
        cache[3871] = decodeString(-7021, -4472);
        cache[3872] = decodeString(-6996, -23100);
        cache[3873] = decodeString(-6995, -16848);
        cache[3874] = decodeString(-6994, -29145);
        cache[3875] = decodeString(-6993, -25769);
        cache[3876] = decodeString(-7000, 16009);
        cache[3877] = decodeString(-6999, 6270);
        cache[3878] = decodeString(-6998, -17809);
        cache[3879] = decodeString(-6997, 3879);
        cache[3880] = decodeString(-7004, -6500);
        cache[3881] = decodeString(-7003, -27074);
        cache[3882] = decodeString(-7002, 9387);
        cache[3883] = decodeString(-7001, -20915);
        cache[3884] = decodeString(-7008, 24299);
        cache[3885] = decodeString(-7007, 24519);
        cache[3886] = decodeString(-7006, -17327);
        cache[3887] = decodeString(-7005, -2720);
        cache[3888] = decodeString(-6980, 28486);
        cache[3889] = decodeString(-6979, 6348);
        cache[3890] = decodeString(-6978, -20124);
        cache[3891] = decodeString(-6977, -13329);
        cache[3892] = decodeString(-6984, -6266);
        cache[3893] = decodeString(-6983, -6545);
        cache[3894] = decodeString(-6982, -1919);
        cache[3895] = decodeString(-6981, 27490);
        cache[3896] = decodeString(-6988, 28558);
        cache[3897] = decodeString(-6987, -26735);
        cache[3898] = decodeString(-6986, -28660);
        cache[3899] = decodeString(-6985, 2420);
        cache[3900] = decodeString(-6992, -2285);
        cache[3901] = decodeString(-6991, 19542);
        cache[3902] = decodeString(-6990, -12401);
        cache[3903] = decodeString(-6989, -27667);
        cache[3904] = decodeString(-6964, -12982);
        cache[3905] = decodeString(-6963, 9076);
        cache[3906] = decodeString(-6962, -11343);
        cache[3907] = decodeString(-6961, 11058);
        cache[3908] = decodeString(-6968, -8205);
        cache[3909] = decodeString(-6967, 6133);
        cache[3910] = decodeString(-6966, 12698);
        cache[3911] = decodeString(-6965, 2038);
        cache[3912] = decodeString(-6972, -6515);
        cache[3913] = decodeString(-6971, 23867);
        cache[3914] = decodeString(-6970, 30101);
        cache[3915] = decodeString(-6969, 7351);
        cache[3916] = decodeString(-6976, 19586);
        cache[3917] = decodeString(-6975, -1282);
        cache[3918] = decodeString(-6974, -13478);
        cache[3919] = decodeString(-6973, -8331);
        cache[3920] = decodeString(-6948, 20338);
        cache[3921] = decodeString(-6947, 4797);
        cache[3922] = decodeString(-6946, -16177);
        cache[3923] = decodeString(-6945, 22847);
        cache[3924] = decodeString(-6952, 8467);
        cache[3925] = decodeString(-6951, 2325);
        cache[3926] = decodeString(-6950, 247);
        cache[3927] = decodeString(-6949, 12889);
        cache[3928] = decodeString(-6956, 30314);
        cache[3929] = decodeString(-6955, 11217);
        cache[3930] = decodeString(-6954, 20297);
        cache[3931] = decodeString(-6953, 3091);
        cache[3932] = decodeString(-6960, -19235);
        cache[3933] = decodeString(-6959, 26615);
        cache[3934] = decodeString(-6958, 7657);
        cache[3935] = decodeString(-6957, 1800);
        cache[3936] = decodeString(-6932, -27543);
        cache[3937] = decodeString(-6931, -1346);
        cache[3938] = decodeString(-6930, -9590);
        cache[3939] = decodeString(-6929, -23935);
        cache[3940] = decodeString(-6936, 18711);
        cache[3941] = decodeString(-6935, 7465);
        cache[3942] = decodeString(-6934, 8939);
        cache[3943] = decodeString(-6933, 10540);
        cache[3944] = decodeString(-6940, 23423);
        cache[3945] = decodeString(-6939, -23178);
        cache[3946] = decodeString(-6938, -4663);
        cache[3947] = decodeString(-6937, 23254);
        cache[3948] = decodeString(-6944, 24174);
        cache[3949] = decodeString(-6943, 10043);
        cache[3950] = decodeString(-6942, 26412);
        cache[3951] = decodeString(-6941, 19371);
        cache[3952] = decodeString(-6916, -26865);
        cache[3953] = decodeString(-6915, -15789);
        cache[3954] = decodeString(-6914, 215);
        cache[3955] = decodeString(-6913, -6308);
        cache[3956] = decodeString(-6920, 400);
        cache[3957] = decodeString(-6919, 11341);
        cache[3958] = decodeString(-6918, -17680);
        cache[3959] = decodeString(-6917, 26394);
        cache[3960] = decodeString(-6924, 23859);
        cache[3961] = decodeString(-6923, 17973);
        cache[3962] = decodeString(-6922, 13470);
        cache[3963] = decodeString(-6921, 24946);
        cache[3964] = decodeString(-6928, 21628);
        cache[3965] = decodeString(-6927, 6408);
        cache[3966] = decodeString(-6926, -30415);
        cache[3967] = decodeString(-6925, -20629);
        cache[3968] = decodeString(-7156, -30163);
        cache[3969] = decodeString(-7155, 28729);
        cache[3970] = decodeString(-7154, 4771);
        cache[3971] = decodeString(-7153, -14620);
        cache[3972] = decodeString(-7160, -27568);
        cache[3973] = decodeString(-7159, -20848);
        cache[3974] = decodeString(-7158, -4957);
        cache[3975] = decodeString(-7157, 17995);
        cache[3976] = decodeString(-7164, -6624);
        cache[3977] = decodeString(-7163, 20295);
        cache[3978] = decodeString(-7162, -21154);
        cache[3979] = decodeString(-7161, -6578);
        cache[3980] = decodeString(-7168, -25020);
        cache[3981] = decodeString(-7167, 32695);
        cache[3982] = decodeString(-7166, -24036);
        cache[3983] = decodeString(-7165, 17243);
        cache[3984] = decodeString(-7140, 23724);
        cache[3985] = decodeString(-7139, 17556);
        cache[3986] = decodeString(-7138, -17900);
        cache[3987] = decodeString(-7137, -4216);
        cache[3988] = decodeString(-7144, -6110);
        cache[3989] = decodeString(-7143, -10961);
        cache[3990] = decodeString(-7142, -8486);
        cache[3991] = decodeString(-7141, 31457);
        cache[3992] = decodeString(-7148, -9779);
        cache[3993] = decodeString(-7147, 29079);
        cache[3994] = decodeString(-7146, 15669);
        cache[3995] = decodeString(-7145, -15017);
        cache[3996] = decodeString(-7152, -8768);
        cache[3997] = decodeString(-7151, -3454);
        cache[3998] = decodeString(-7150, -2643);
        cache[3999] = decodeString(-7149, -10433);
        cache[4000] = decodeString(-7124, -31238);
        cache[4001] = decodeString(-7123, 15944);
        cache[4002] = decodeString(-7122, 5061);
        cache[4003] = decodeString(-7121, 29799);
        cache[4004] = decodeString(-7128, 32752);
        cache[4005] = decodeString(-7127, 27745);
        cache[4006] = decodeString(-7126, -19374);
        cache[4007] = decodeString(-7125, -8146);
        cache[4008] = decodeString(-7132, -28812);
        cache[4009] = decodeString(-7131, -12248);
        cache[4010] = decodeString(-7130, -3688);
        cache[4011] = decodeString(-7129, -4162);
        cache[4012] = decodeString(-7136, -2583);
        cache[4013] = decodeString(-7135, 16190);
        cache[4014] = decodeString(-7134, -12688);
        cache[4015] = decodeString(-7133, -27567);
        cache[4016] = decodeString(-7108, 15037);
        cache[4017] = decodeString(-7107, -2502);
        cache[4018] = decodeString(-7106, 1769);
        cache[4019] = decodeString(-7105, -32270);
        cache[4020] = decodeString(-7112, 10235);
        cache[4021] = decodeString(-7111, -76);
        cache[4022] = decodeString(-7110, 16815);
        cache[4023] = decodeString(-7109, -15478);
        cache[4024] = decodeString(-7116, -20600);
        cache[4025] = decodeString(-7115, 5907);
        cache[4026] = decodeString(-7114, 2652);
        cache[4027] = decodeString(-7113, -31094);
        cache[4028] = decodeString(-7120, 3234);
        cache[4029] = decodeString(-7119, 24602);
        cache[4030] = decodeString(-7118, -15139);
        cache[4031] = decodeString(-7117, -26013);
        cache[4032] = decodeString(-7092, 5078);
        cache[4033] = decodeString(-7091, 8379);
        cache[4034] = decodeString(-7090, 986);
        cache[4035] = decodeString(-7089, 7226);
        cache[4036] = decodeString(-7096, -24734);
        cache[4037] = decodeString(-7095, -17928);
        cache[4038] = decodeString(-7094, 11690);
        cache[4039] = decodeString(-7093, -16112);
        cache[4040] = decodeString(-7100, -13589);
        cache[4041] = decodeString(-7099, -20445);
        cache[4042] = decodeString(-7098, -13377);
        cache[4043] = decodeString(-7097, 17977);
        cache[4044] = decodeString(-7104, 22512);
        cache[4045] = decodeString(-7103, -241);
        cache[4046] = decodeString(-7102, -14088);
        cache[4047] = decodeString(-7101, 25338);
        cache[4048] = decodeString(-7076, 9662);
        cache[4049] = decodeString(-7075, 10386);
        cache[4050] = decodeString(-7074, 18026);
        cache[4051] = decodeString(-7073, -7144);
        cache[4052] = decodeString(-7080, 17962);
        cache[4053] = decodeString(-7079, 32108);
        cache[4054] = decodeString(-7078, 23296);
        cache[4055] = decodeString(-7077, 12590);
        cache[4056] = decodeString(-7084, 6937);
        cache[4057] = decodeString(-7083, -14391);
        cache[4058] = decodeString(-7082, 25251);
        cache[4059] = decodeString(-7081, 23466);
        cache[4060] = decodeString(-7088, 18914);
        cache[4061] = decodeString(-7087, -18709);
        cache[4062] = decodeString(-7086, 2405);
        cache[4063] = decodeString(-7085, 29974);
        cache[4064] = decodeString(-7060, 19974);
        cache[4065] = decodeString(-7059, 32309);
        cache[4066] = decodeString(-7058, 6220);
        cache[4067] = decodeString(-7057, -17674);
        cache[4068] = decodeString(-7064, -5203);
        cache[4069] = decodeString(-7063, -25177);
        cache[4070] = decodeString(-7062, 9221);
        cache[4071] = decodeString(-7061, -3110);
        cache[4072] = decodeString(-7068, 29817);
        cache[4073] = decodeString(-7067, -23060);
        cache[4074] = decodeString(-7066, 12629);
        cache[4075] = decodeString(-7065, 109);
        cache[4076] = decodeString(-7072, -233);
        cache[4077] = decodeString(-7071, -7911);
        cache[4078] = decodeString(-7070, -7893);
        cache[4079] = decodeString(-7069, 17468);
        cache[4080] = decodeString(-7044, -13334);
        cache[4081] = decodeString(-7043, 17898);
        cache[4082] = decodeString(-7042, 14532);
        cache[4083] = decodeString(-7041, -22622);
        cache[4084] = decodeString(-7048, -19544);
        cache[4085] = decodeString(-7047, -24970);
        cache[4086] = decodeString(-7046, -9476);
        cache[4087] = decodeString(-7045, 13303);
        cache[4088] = decodeString(-7052, -28697);
        cache[4089] = decodeString(-7051, -2794);
        cache[4090] = decodeString(-7050, -428);
        cache[4091] = decodeString(-7049, 21811);
        cache[4092] = decodeString(-7056, 11843);
        cache[4093] = decodeString(-7055, -10829);
        cache[4094] = decodeString(-7054, 30919);
        cache[4095] = decodeString(-7053, 20281);
        // The first argument jumps by several thousand at this index, while the slot numbering
        // continues without a gap. Slot order and argument order are independent, so neither can
        // be derived from the other.
        cache[4096] = decodeString(-1140, 5415);
        cache[4097] = decodeString(-1139, -16593);
        cache[4098] = decodeString(-1138, -437);
        cache[4099] = decodeString(-1137, -23621);
        cache[4100] = decodeString(-1144, 21740);
        cache[4101] = decodeString(-1143, -12132);
        cache[4102] = decodeString(-1142, -16988);
        cache[4103] = decodeString(-1141, -21106);
        cache[4104] = decodeString(-1148, -11365);
        cache[4105] = decodeString(-1147, 27817);
        cache[4106] = decodeString(-1146, 31917);
        cache[4107] = decodeString(-1145, 27681);
        cache[4108] = decodeString(-1152, -23917);
        cache[4109] = decodeString(-1151, -19905);
        cache[4110] = decodeString(-1150, 4513);
        cache[4111] = decodeString(-1149, 6883);
        cache[4112] = decodeString(-1124, -31373);
        cache[4113] = decodeString(-1123, -21356);
        cache[4114] = decodeString(-1122, 7891);
        cache[4115] = decodeString(-1121, 30984);
        cache[4116] = decodeString(-1128, 24698);
        cache[4117] = decodeString(-1127, 7634);
        cache[4118] = decodeString(-1126, 26822);
        cache[4119] = decodeString(-1125, 5989);
        cache[4120] = decodeString(-1132, -24188);
        cache[4121] = decodeString(-1131, -7189);
        cache[4122] = decodeString(-1130, 29174);
        cache[4123] = decodeString(-1129, 27144);
        cache[4124] = decodeString(-1136, 20490);
        cache[4125] = decodeString(-1135, 16514);
        cache[4126] = decodeString(-1134, -15237);
        cache[4127] = decodeString(-1133, 10786);
        cache[4128] = decodeString(-1108, 26439);
        cache[4129] = decodeString(-1107, 17843);
        cache[4130] = decodeString(-1106, 1510);
        cache[4131] = decodeString(-1105, 4343);
        cache[4132] = decodeString(-1112, 16078);
        cache[4133] = decodeString(-1111, -272);
        cache[4134] = decodeString(-1110, 10343);
        cache[4135] = decodeString(-1109, 28095);
        cache[4136] = decodeString(-1116, 2016);
        cache[4137] = decodeString(-1115, 6732);
        cache[4138] = decodeString(-1114, 13281);
        cache[4139] = decodeString(-1113, -13443);
        cache[4140] = decodeString(-1120, -13906);
        cache[4141] = decodeString(-1119, 23254);
        cache[4142] = decodeString(-1118, 12429);
        cache[4143] = decodeString(-1117, 27831);
        cache[4144] = decodeString(-1092, -31223);
        cache[4145] = decodeString(-1091, -30457);
        cache[4146] = decodeString(-1090, -8562);
        cache[4147] = decodeString(-1089, -30029);
        cache[4148] = decodeString(-1096, -31278);
        cache[4149] = decodeString(-1095, 20456);
        cache[4150] = decodeString(-1094, 14198);
        cache[4151] = decodeString(-1093, 11350);
        cache[4152] = decodeString(-1100, -5840);
        cache[4153] = decodeString(-1099, 952);
        cache[4154] = decodeString(-1098, -10855);
        cache[4155] = decodeString(-1097, 12611);
        cache[4156] = decodeString(-1104, -30483);
        cache[4157] = decodeString(-1103, 17530);
        cache[4158] = decodeString(-1102, -11804);
        cache[4159] = decodeString(-1101, -2928);
        cache[4160] = decodeString(-1076, 24769);
        cache[4161] = decodeString(-1075, 23045);
        cache[4162] = decodeString(-1074, 6871);
        cache[4163] = decodeString(-1073, 14808);
        cache[4164] = decodeString(-1080, -15943);
        cache[4165] = decodeString(-1079, 15873);
        cache[4166] = decodeString(-1078, -25142);
        cache[4167] = decodeString(-1077, -31354);
        cache[4168] = decodeString(-1084, 18746);
        cache[4169] = decodeString(-1083, -30488);
        cache[4170] = decodeString(-1082, 21045);
        cache[4171] = decodeString(-1081, 16511);
        cache[4172] = decodeString(-1088, 18280);
        cache[4173] = decodeString(-1087, -16731);
        cache[4174] = decodeString(-1086, -4106);
        cache[4175] = decodeString(-1085, 6345);
        cache[4176] = decodeString(-1060, 16271);
        cache[4177] = decodeString(-1059, 23441);
        cache[4178] = decodeString(-1058, 19919);
        cache[4179] = decodeString(-1057, -6867);
        cache[4180] = decodeString(-1064, -30091);
        cache[4181] = decodeString(-1063, -19607);
        cache[4182] = decodeString(-1062, -12170);
        cache[4183] = decodeString(-1061, 30894);
        cache[4184] = decodeString(-1068, -27931);
        cache[4185] = decodeString(-1067, -13649);
        cache[4186] = decodeString(-1066, -12161);
        cache[4187] = decodeString(-1065, -25881);
        cache[4188] = decodeString(-1072, -18541);
        cache[4189] = decodeString(-1071, -21470);
        cache[4190] = decodeString(-1070, -17384);
        cache[4191] = decodeString(-1069, -13021);
        cache[4192] = decodeString(-1044, 17936);
        cache[4193] = decodeString(-1043, -26442);
        cache[4194] = decodeString(-1042, 10959);
        cache[4195] = decodeString(-1041, 31145);
        cache[4196] = decodeString(-1048, -9489);
        cache[4197] = decodeString(-1047, 6733);
        cache[4198] = decodeString(-1046, 30717);
        cache[4199] = decodeString(-1045, 26947);
        cache[4200] = decodeString(-1052, 9279);
        cache[4201] = decodeString(-1051, -21744);
        cache[4202] = decodeString(-1050, 12825);
        cache[4203] = decodeString(-1049, 14828);
        cache[4204] = decodeString(-1056, -28160);
        cache[4205] = decodeString(-1055, 13429);
        cache[4206] = decodeString(-1054, 4656);
        cache[4207] = decodeString(-1053, -11100);
        cache[4208] = decodeString(-1028, 3865);
        cache[4209] = decodeString(-1027, 5310);
        cache[4210] = decodeString(-1026, 25550);
        cache[4211] = decodeString(-1025, -27137);
        cache[4212] = decodeString(-1032, 6713);
        cache[4213] = decodeString(-1031, -28086);
        cache[4214] = decodeString(-1030, 17189);
        cache[4215] = decodeString(-1029, 30452);
        cache[4216] = decodeString(-1036, 27136);
        cache[4217] = decodeString(-1035, 15046);
        cache[4218] = decodeString(-1034, 23427);
        cache[4219] = decodeString(-1033, 21340);
        cache[4220] = decodeString(-1040, -25068);
        cache[4221] = decodeString(-1039, -12806);
        cache[4222] = decodeString(-1038, -27806);
        cache[4223] = decodeString(-1037, -2445);
        cache[4224] = decodeString(-1268, 21112);
        cache[4225] = decodeString(-1267, -10398);
        cache[4226] = decodeString(-1266, -22559);
        cache[4227] = decodeString(-1265, 26952);
        cache[4228] = decodeString(-1272, 17756);
        cache[4229] = decodeString(-1271, -11883);
        cache[4230] = decodeString(-1270, -24233);
        cache[4231] = decodeString(-1269, -14835);
        cache[4232] = decodeString(-1276, 9979);
        cache[4233] = decodeString(-1275, 25489);
        cache[4234] = decodeString(-1274, 1235);
        cache[4235] = decodeString(-1273, 20409);
        cache[4236] = decodeString(-1280, -22007);
        cache[4237] = decodeString(-1279, 14814);
        cache[4238] = decodeString(-1278, -30663);
        cache[4239] = decodeString(-1277, 3286);
        cache[4240] = decodeString(-1252, -10027);
        cache[4241] = decodeString(-1251, 1652);
        cache[4242] = decodeString(-1250, -13019);
        cache[4243] = decodeString(-1249, -28301);
        cache[4244] = decodeString(-1256, -1452);
        cache[4245] = decodeString(-1255, -10757);
        cache[4246] = decodeString(-1254, -30530);
        cache[4247] = decodeString(-1253, -8691);
        cache[4248] = decodeString(-1260, 11040);
        cache[4249] = decodeString(-1259, -5570);
        cache[4250] = decodeString(-1258, 16959);
        cache[4251] = decodeString(-1257, -598);
        cache[4252] = decodeString(-1264, 32594);
        cache[4253] = decodeString(-1263, -14995);
        cache[4254] = decodeString(-1262, 25858);
        cache[4255] = decodeString(-1261, 28112);
        cache[4256] = decodeString(-1236, -11286);
        cache[4257] = decodeString(-1235, -30804);
        cache[4258] = decodeString(-1234, -17019);
        cache[4259] = decodeString(-1233, 18890);
        cache[4260] = decodeString(-1240, -23379);
        cache[4261] = decodeString(-1239, 29638);
        cache[4262] = decodeString(-1238, 26919);
        cache[4263] = decodeString(-1237, -11140);
        cache[4264] = decodeString(-1244, 12865);
        cache[4265] = decodeString(-1243, -29563);
        cache[4266] = decodeString(-1242, 20245);
        cache[4267] = decodeString(-1241, -24845);
        cache[4268] = decodeString(-1248, -8856);
        cache[4269] = decodeString(-1247, -25);
        cache[4270] = decodeString(-1246, 8364);
        cache[4271] = decodeString(-1245, -17818);
        cache[4272] = decodeString(-1220, -23037);
        cache[4273] = decodeString(-1219, 21658);
        cache[4274] = decodeString(-1218, -2508);
        cache[4275] = decodeString(-1217, 30742);
        cache[4276] = decodeString(-1224, -12918);
        cache[4277] = decodeString(-1223, 949);
        cache[4278] = decodeString(-1222, 7295);
        cache[4279] = decodeString(-1221, 5253);
        cache[4280] = decodeString(-1228, 11106);
        cache[4281] = decodeString(-1227, 1560);
        cache[4282] = decodeString(-1226, -15293);
        cache[4283] = decodeString(-1225, -16371);
        cache[4284] = decodeString(-1232, -31217);
        cache[4285] = decodeString(-1231, -27286);
        cache[4286] = decodeString(-1230, -6750);
        cache[4287] = decodeString(-1229, 3210);
        cache[4288] = decodeString(-1204, -8557);
        cache[4289] = decodeString(-1203, -25875);
        cache[4290] = decodeString(-1202, 27052);
        cache[4291] = decodeString(-1201, 19480);
        cache[4292] = decodeString(-1208, 32574);
        cache[4293] = decodeString(-1207, -30083);
        cache[4294] = decodeString(-1206, -31242);
        cache[4295] = decodeString(-1205, -13032);
        cache[4296] = decodeString(-1212, -30167);
        cache[4297] = decodeString(-1211, 30731);
        cache[4298] = decodeString(-1210, -14930);
        cache[4299] = decodeString(-1209, -10398);
        cache[4300] = decodeString(-1216, -32699);
        cache[4301] = decodeString(-1215, 20830);
        cache[4302] = decodeString(-1214, 32071);
        cache[4303] = decodeString(-1213, 18046);
        cache[4304] = decodeString(-1188, -4737);
        cache[4305] = decodeString(-1187, 7091);
        cache[4306] = decodeString(-1186, -11079);
        cache[4307] = decodeString(-1185, 10854);
        cache[4308] = decodeString(-1192, 18205);
        cache[4309] = decodeString(-1191, 23166);
        cache[4310] = decodeString(-1190, -19388);
        cache[4311] = decodeString(-1189, 11636);
        cache[4312] = decodeString(-1196, -29762);
        cache[4313] = decodeString(-1195, 27228);
        cache[4314] = decodeString(-1194, 27035);
        cache[4315] = decodeString(-1193, 30511);
        cache[4316] = decodeString(-1200, 14443);
        cache[4317] = decodeString(-1199, -31641);
        cache[4318] = decodeString(-1198, -2991);
        cache[4319] = decodeString(-1197, -7091);
        cache[4320] = decodeString(-1172, -23926);
        cache[4321] = decodeString(-1171, 14788);
        cache[4322] = decodeString(-1170, 8644);
        cache[4323] = decodeString(-1169, 31772);
        cache[4324] = decodeString(-1176, -32282);
        cache[4325] = decodeString(-1175, -20827);
        cache[4326] = decodeString(-1174, 2598);
        cache[4327] = decodeString(-1173, -26113);
        cache[4328] = decodeString(-1180, 14581);
        cache[4329] = decodeString(-1179, 26240);
        cache[4330] = decodeString(-1178, 23839);
        cache[4331] = decodeString(-1177, 31064);
        cache[4332] = decodeString(-1184, -32075);
        cache[4333] = decodeString(-1183, -7077);
        cache[4334] = decodeString(-1182, 6784);
        cache[4335] = decodeString(-1181, 7516);
        cache[4336] = decodeString(-1156, -29089);
        cache[4337] = decodeString(-1155, 21154);
        cache[4338] = decodeString(-1154, -11913);
        cache[4339] = decodeString(-1153, -521);
        cache[4340] = decodeString(-1160, -16467);
        cache[4341] = decodeString(-1159, 17564);
        cache[4342] = decodeString(-1158, 4399);
        cache[4343] = decodeString(-1157, 32561);
        cache[4344] = decodeString(-1164, -18751);
        cache[4345] = decodeString(-1163, 4547);
        cache[4346] = decodeString(-1162, -21310);
        cache[4347] = decodeString(-1161, -18045);
        cache[4348] = decodeString(-1168, -17273);
        cache[4349] = decodeString(-1167, -5046);
        cache[4350] = decodeString(-1166, -4453);
        cache[4351] = decodeString(-1165, -27829);
        cache[4352] = decodeString(-1396, -12847);
        cache[4353] = decodeString(-1395, -10040);
        cache[4354] = decodeString(-1394, -14629);
        cache[4355] = decodeString(-1393, 17678);
        cache[4356] = decodeString(-1400, 12258);
        cache[4357] = decodeString(-1399, 19527);
        cache[4358] = decodeString(-1398, 28404);
        cache[4359] = decodeString(-1397, 16055);
        cache[4360] = decodeString(-1404, -14194);
        cache[4361] = decodeString(-1403, -19040);
        cache[4362] = decodeString(-1402, -8531);
        cache[4363] = decodeString(-1401, 28842);
        cache[4364] = decodeString(-1408, 32590);
        cache[4365] = decodeString(-1407, 31495);
        cache[4366] = decodeString(-1406, 14541);
        cache[4367] = decodeString(-1405, -28629);
        cache[4368] = decodeString(-1380, -23535);
        cache[4369] = decodeString(-1379, -26453);
        cache[4370] = decodeString(-1378, -11801);
        cache[4371] = decodeString(-1377, 13681);
        cache[4372] = decodeString(-1384, 15961);
        cache[4373] = decodeString(-1383, 20930);
        cache[4374] = decodeString(-1382, 17490);
        cache[4375] = decodeString(-1381, 11705);
        cache[4376] = decodeString(-1388, 354);
        cache[4377] = decodeString(-1387, -27166);
        cache[4378] = decodeString(-1386, 21442);
        cache[4379] = decodeString(-1385, 19582);
        cache[4380] = decodeString(-1392, -22495);
        cache[4381] = decodeString(-1391, 2944);
        cache[4382] = decodeString(-1390, 14719);
        cache[4383] = decodeString(-1389, 1660);
        cache[4384] = decodeString(-1364, -32649);
        cache[4385] = decodeString(-1363, -26412);
        cache[4386] = decodeString(-1362, -29583);
        cache[4387] = decodeString(-1361, -10671);
        cache[4388] = decodeString(-1368, 1900);
        cache[4389] = decodeString(-1367, 27746);
        cache[4390] = decodeString(-1366, 12629);
        cache[4391] = decodeString(-1365, 22252);
        cache[4392] = decodeString(-1372, 22969);
        cache[4393] = decodeString(-1371, 6641);
        cache[4394] = decodeString(-1370, -25319);
        cache[4395] = decodeString(-1369, -3124);
        cache[4396] = decodeString(-1376, 2760);
        cache[4397] = decodeString(-1375, 15980);
        cache[4398] = decodeString(-1374, -322);
        cache[4399] = decodeString(-1373, 9692);
        cache[4400] = decodeString(-1348, -11656);
        cache[4401] = decodeString(-1347, -2733);
        cache[4402] = decodeString(-1346, -30692);
        cache[4403] = decodeString(-1345, 9922);
        cache[4404] = decodeString(-1352, -18494);
        cache[4405] = decodeString(-1351, -17166);
        cache[4406] = decodeString(-1350, -11121);
        cache[4407] = decodeString(-1349, -1178);
        cache[4408] = decodeString(-1356, 11992);
        cache[4409] = decodeString(-1355, -7331);
        cache[4410] = decodeString(-1354, 1326);
        cache[4411] = decodeString(-1353, 19252);
        cache[4412] = decodeString(-1360, -28970);
        cache[4413] = decodeString(-1359, -9211);
        cache[4414] = decodeString(-1358, 17717);
        cache[4415] = decodeString(-1357, 16143);
        cache[4416] = decodeString(-1332, 17425);
        cache[4417] = decodeString(-1331, -30406);
        cache[4418] = decodeString(-1330, 14158);
        cache[4419] = decodeString(-1329, 29843);
        cache[4420] = decodeString(-1336, 12577);
        cache[4421] = decodeString(-1335, -11113);
        cache[4422] = decodeString(-1334, -32628);
        cache[4423] = decodeString(-1333, 4757);
        cache[4424] = decodeString(-1340, 29867);
        cache[4425] = decodeString(-1339, -27534);
        cache[4426] = decodeString(-1338, -20198);
        cache[4427] = decodeString(-1337, -7003);
        cache[4428] = decodeString(-1344, 18047);
        cache[4429] = decodeString(-1343, 23393);
        cache[4430] = decodeString(-1342, 7879);
        cache[4431] = decodeString(-1341, 26079);
        cache[4432] = decodeString(-1316, 21983);
        cache[4433] = decodeString(-1315, 15399);
        cache[4434] = decodeString(-1314, -27796);
        cache[4435] = decodeString(-1313, 766);
        cache[4436] = decodeString(-1320, -20267);
        cache[4437] = decodeString(-1319, -10940);
        cache[4438] = decodeString(-1318, 14230);
        cache[4439] = decodeString(-1317, 2957);
        cache[4440] = decodeString(-1324, -10847);
        cache[4441] = decodeString(-1323, 2183);
        cache[4442] = decodeString(-1322, 22223);
        cache[4443] = decodeString(-1321, -26735);
        cache[4444] = decodeString(-1328, -11171);
        cache[4445] = decodeString(-1327, -21853);
        cache[4446] = decodeString(-1326, -2410);
        cache[4447] = decodeString(-1325, -26465);
        cache[4448] = decodeString(-1300, -24569);
        cache[4449] = decodeString(-1299, -28582);
        cache[4450] = decodeString(-1298, 23578);
        cache[4451] = decodeString(-1297, -17394);
        cache[4452] = decodeString(-1304, -21219);
        cache[4453] = decodeString(-1303, 20184);
        cache[4454] = decodeString(-1302, -25528);
        cache[4455] = decodeString(-1301, -31649);
        cache[4456] = decodeString(-1308, 29823);
        cache[4457] = decodeString(-1307, 28316);
        cache[4458] = decodeString(-1306, -31139);
        cache[4459] = decodeString(-1305, 23801);
        cache[4460] = decodeString(-1312, -12801);
        cache[4461] = decodeString(-1311, 11103);
        cache[4462] = decodeString(-1310, -16102);
        cache[4463] = decodeString(-1309, 6622);
        cache[4464] = decodeString(-1284, 11885);
        cache[4465] = decodeString(-1283, 1784);
        cache[4466] = decodeString(-1282, 6573);
        cache[4467] = decodeString(-1281, -20917);
        cache[4468] = decodeString(-1288, -13489);
        cache[4469] = decodeString(-1287, 16394);
        cache[4470] = decodeString(-1286, 19860);
        cache[4471] = decodeString(-1285, -31500);
        cache[4472] = decodeString(-1292, 414);
        cache[4473] = decodeString(-1291, -25504);
        cache[4474] = decodeString(-1290, 9436);
        cache[4475] = decodeString(-1289, 7682);
        cache[4476] = decodeString(-1296, -29309);
        cache[4477] = decodeString(-1295, -11552);
        cache[4478] = decodeString(-1294, 14639);
        cache[4479] = decodeString(-1293, -10671);
        cache[4480] = decodeString(-1524, -19208);
        cache[4481] = decodeString(-1523, -11801);
        cache[4482] = decodeString(-1522, 4888);
        cache[4483] = decodeString(-1521, 15552);
        cache[4484] = decodeString(-1528, -19542);
        cache[4485] = decodeString(-1527, 14962);
        cache[4486] = decodeString(-1526, -16847);
        cache[4487] = decodeString(-1525, -5298);
        cache[4488] = decodeString(-1532, 30236);
        cache[4489] = decodeString(-1531, 5725);
        cache[4490] = decodeString(-1530, 32615);
        cache[4491] = decodeString(-1529, -31715);
        cache[4492] = decodeString(-1536, 5901);
        cache[4493] = decodeString(-1535, 17985);
        cache[4494] = decodeString(-1534, 21356);
        cache[4495] = decodeString(-1533, -25201);
        cache[4496] = decodeString(-1508, -4039);
        cache[4497] = decodeString(-1507, 1930);
        cache[4498] = decodeString(-1506, -24427);
        cache[4499] = decodeString(-1505, 9831);
        cache[4500] = decodeString(-1512, 28993);
        cache[4501] = decodeString(-1511, -10082);
        cache[4502] = decodeString(-1510, 11560);
        cache[4503] = decodeString(-1509, 27990);
        cache[4504] = decodeString(-1516, -17892);
        cache[4505] = decodeString(-1515, 6000);
        cache[4506] = decodeString(-1514, -28225);
        cache[4507] = decodeString(-1513, -16458);
        cache[4508] = decodeString(-1520, -5946);
        cache[4509] = decodeString(-1519, -20453);
        cache[4510] = decodeString(-1518, -20142);
        cache[4511] = decodeString(-1517, 2984);
        cache[4512] = decodeString(-1492, -10480);
        cache[4513] = decodeString(-1491, 2301);
        cache[4514] = decodeString(-1490, -7119);
        cache[4515] = decodeString(-1489, 17110);
        cache[4516] = decodeString(-1496, -7207);
        // This is the last slot written here. Any slot above 4517 is not set by this method.
        cache[4517] = decodeString(-1495, -4917);
    }


    // Fills one slice of the decoded string cache.
    private static void populateDecodedStrings() {
        // The pairs are positional. Moving a line or swapping two arguments puts a different
        // result into a slot without any compile-time error, so every index-to-arguments pairing
        // must be kept exactly as written.
        cache[4518] = decodeString(-1494, 29966);
        cache[4519] = decodeString(-1493, 27812);
        cache[4520] = decodeString(-1500, 28256);
        cache[4521] = decodeString(-1499, 29801);
        cache[4522] = decodeString(-1498, 26990);
        cache[4523] = decodeString(-1497, 23959);
        cache[4524] = decodeString(-1504, 26433);
        cache[4525] = decodeString(-1503, 28116);
        cache[4526] = decodeString(-1502, -31768);
        // The second argument ranges over signed 16-bit values, both negative and positive. It is
        // passed as given and is not normalised here.
        cache[4527] = decodeString(-1501, -7377);
        cache[4528] = decodeString(-1476, -5196);
        cache[4529] = decodeString(-1475, -59);
        cache[4530] = decodeString(-1474, 3934);
        cache[4531] = decodeString(-1473, -32049);
        cache[4532] = decodeString(-1480, -25409);
        cache[4533] = decodeString(-1479, 18673);
        cache[4534] = decodeString(-1478, 31740);
        cache[4535] = decodeString(-1477, -7836);
        cache[4536] = decodeString(-1484, -24569);
        cache[4537] = decodeString(-1483, 6308);
        cache[4538] = decodeString(-1482, 31595);
        cache[4539] = decodeString(-1481, -26300);
        cache[4540] = decodeString(-1488, -3793);
        cache[4541] = decodeString(-1487, -236);
        cache[4542] = decodeString(-1486, 15394);
        cache[4543] = decodeString(-1485, 758);
        cache[4544] = decodeString(-1460, -6608);
        cache[4545] = decodeString(-1459, -1945);
        cache[4546] = decodeString(-1458, -17672);
        cache[4547] = decodeString(-1457, -6829);
        cache[4548] = decodeString(-1464, -27585);
        cache[4549] = decodeString(-1463, 22149);
        cache[4550] = decodeString(-1462, -8804);
        cache[4551] = decodeString(-1461, 13380);
        cache[4552] = decodeString(-1468, -12605);
        cache[4553] = decodeString(-1467, -5294);
        cache[4554] = decodeString(-1466, 23165);
        cache[4555] = decodeString(-1465, 16264);
        cache[4556] = decodeString(-1472, 4326);
        cache[4557] = decodeString(-1471, -19273);
        cache[4558] = decodeString(-1470, -24700);
        cache[4559] = decodeString(-1469, -9363);
        cache[4560] = decodeString(-1444, 1486);
        cache[4561] = decodeString(-1443, 29383);
        cache[4562] = decodeString(-1442, 8640);
        cache[4563] = decodeString(-1441, 2531);
        cache[4564] = decodeString(-1448, -15951);
        cache[4565] = decodeString(-1447, 19372);
        cache[4566] = decodeString(-1446, 15564);
        cache[4567] = decodeString(-1445, 9610);
        cache[4568] = decodeString(-1452, -31247);
        cache[4569] = decodeString(-1451, 18616);
        cache[4570] = decodeString(-1450, 25620);
        cache[4571] = decodeString(-1449, 26991);
        cache[4572] = decodeString(-1456, -8233);
        cache[4573] = decodeString(-1455, 18319);
        cache[4574] = decodeString(-1454, -11559);
        cache[4575] = decodeString(-1453, 22122);
        cache[4576] = decodeString(-1428, 10886);
        cache[4577] = decodeString(-1427, -30590);
        cache[4578] = decodeString(-1426, -2614);
        cache[4579] = decodeString(-1425, 20981);
        cache[4580] = decodeString(-1432, -9129);
        cache[4581] = decodeString(-1431, 9214);
        cache[4582] = decodeString(-1430, -27316);
        cache[4583] = decodeString(-1429, 22226);
        cache[4584] = decodeString(-1436, 27967);
        cache[4585] = decodeString(-1435, -20249);
        cache[4586] = decodeString(-1434, -16927);
        cache[4587] = decodeString(-1433, 1701);
        cache[4588] = decodeString(-1440, 13159);
        cache[4589] = decodeString(-1439, 7584);
        cache[4590] = decodeString(-1438, -13533);
        cache[4591] = decodeString(-1437, -7860);
        cache[4592] = decodeString(-1412, -13231);
        cache[4593] = decodeString(-1411, -32259);
        cache[4594] = decodeString(-1410, -13574);
        cache[4595] = decodeString(-1409, -13399);
        cache[4596] = decodeString(-1416, -15446);
        cache[4597] = decodeString(-1415, -11947);
        cache[4598] = decodeString(-1414, 17149);
        cache[4599] = decodeString(-1413, 15182);
        cache[4600] = decodeString(-1420, 29357);
        cache[4601] = decodeString(-1419, 18608);
        cache[4602] = decodeString(-1418, -23236);
        cache[4603] = decodeString(-1417, -20827);
        cache[4604] = decodeString(-1424, 26955);
        cache[4605] = decodeString(-1423, 32283);
        cache[4606] = decodeString(-1422, -5200);
        cache[4607] = decodeString(-1421, -14234);
        // The first argument does not rise or fall steadily with the slot index. It jumps between
        // runs here, from -1421 at slot 4607 to -1652 at slot 4608. Do not regenerate these values
        // from a simple formula based on the index.
        cache[4608] = decodeString(-1652, 30843);
        cache[4609] = decodeString(-1651, 17557);
        cache[4610] = decodeString(-1650, 5273);
        cache[4611] = decodeString(-1649, -10777);
        cache[4612] = decodeString(-1656, -421);
        cache[4613] = decodeString(-1655, -30832);
        cache[4614] = decodeString(-1654, 29596);
        cache[4615] = decodeString(-1653, 7221);
        cache[4616] = decodeString(-1660, 16922);
        cache[4617] = decodeString(-1659, 31479);
        cache[4618] = decodeString(-1658, -22831);
        cache[4619] = decodeString(-1657, -31850);
        cache[4620] = decodeString(-1664, 302);
        cache[4621] = decodeString(-1663, -13765);
        cache[4622] = decodeString(-1662, 21222);
        cache[4623] = decodeString(-1661, -13891);
        cache[4624] = decodeString(-1636, -15261);
        cache[4625] = decodeString(-1635, -4744);
        cache[4626] = decodeString(-1634, -31576);
        cache[4627] = decodeString(-1633, 3406);
        cache[4628] = decodeString(-1640, 32352);
        cache[4629] = decodeString(-1639, 22911);
        cache[4630] = decodeString(-1638, 23565);
        cache[4631] = decodeString(-1637, 1314);
        cache[4632] = decodeString(-1644, 6726);
        cache[4633] = decodeString(-1643, -29102);
        cache[4634] = decodeString(-1642, 22118);
        cache[4635] = decodeString(-1641, -2656);
        cache[4636] = decodeString(-1648, -24674);
        cache[4637] = decodeString(-1647, -25388);
        cache[4638] = decodeString(-1646, -32697);
        cache[4639] = decodeString(-1645, -2767);
        cache[4640] = decodeString(-1620, 11642);
        cache[4641] = decodeString(-1619, 18558);
        cache[4642] = decodeString(-1618, -12005);
        cache[4643] = decodeString(-1617, 31472);
        cache[4644] = decodeString(-1624, 25250);
        cache[4645] = decodeString(-1623, 13553);
        cache[4646] = decodeString(-1622, -18931);
        cache[4647] = decodeString(-1621, 17185);
        cache[4648] = decodeString(-1628, -26339);
        cache[4649] = decodeString(-1627, -17523);
        cache[4650] = decodeString(-1626, -3109);
        cache[4651] = decodeString(-1625, 13433);
        cache[4652] = decodeString(-1632, 28412);
        cache[4653] = decodeString(-1631, -1585);
        cache[4654] = decodeString(-1630, 13741);
        cache[4655] = decodeString(-1629, -8699);
        cache[4656] = decodeString(-1604, -15563);
        cache[4657] = decodeString(-1603, 7244);
        cache[4658] = decodeString(-1602, -7185);
        cache[4659] = decodeString(-1601, 21069);
        cache[4660] = decodeString(-1608, 19978);
        cache[4661] = decodeString(-1607, 1753);
        cache[4662] = decodeString(-1606, -2200);
        cache[4663] = decodeString(-1605, -30352);
        cache[4664] = decodeString(-1612, 21488);
        cache[4665] = decodeString(-1611, -7920);
        cache[4666] = decodeString(-1610, -22704);
        cache[4667] = decodeString(-1609, -24429);
        cache[4668] = decodeString(-1616, -2933);
        cache[4669] = decodeString(-1615, -13632);
        cache[4670] = decodeString(-1614, -28240);
        cache[4671] = decodeString(-1613, -21426);
        cache[4672] = decodeString(-1588, 21961);
        cache[4673] = decodeString(-1587, 1610);
        cache[4674] = decodeString(-1586, -24751);
        cache[4675] = decodeString(-1585, 10035);
        cache[4676] = decodeString(-1592, -10690);
        cache[4677] = decodeString(-1591, -23574);
        cache[4678] = decodeString(-1590, -5716);
        cache[4679] = decodeString(-1589, -31539);
        cache[4680] = decodeString(-1596, 17088);
        cache[4681] = decodeString(-1595, 9612);
        cache[4682] = decodeString(-1594, 26718);
        cache[4683] = decodeString(-1593, 6566);
        cache[4684] = decodeString(-1600, 26826);
        cache[4685] = decodeString(-1599, 6410);
        cache[4686] = decodeString(-1598, 11270);
        cache[4687] = decodeString(-1597, -17375);
        cache[4688] = decodeString(-1572, -22015);
        cache[4689] = decodeString(-1571, 30496);
        cache[4690] = decodeString(-1570, -26083);
        cache[4691] = decodeString(-1569, 32691);
        cache[4692] = decodeString(-1576, 20879);
        cache[4693] = decodeString(-1575, -390);
        cache[4694] = decodeString(-1574, -29185);
        cache[4695] = decodeString(-1573, 13201);
        cache[4696] = decodeString(-1580, -9120);
        cache[4697] = decodeString(-1579, -25094);
        cache[4698] = decodeString(-1578, 29782);
        cache[4699] = decodeString(-1577, 5554);
        cache[4700] = decodeString(-1584, 11920);
        cache[4701] = decodeString(-1583, -358);
        cache[4702] = decodeString(-1582, 7879);
        cache[4703] = decodeString(-1581, -11435);
        cache[4704] = decodeString(-1556, 28714);
        cache[4705] = decodeString(-1555, -2124);
        cache[4706] = decodeString(-1554, 21079);
        cache[4707] = decodeString(-1553, -15887);
        cache[4708] = decodeString(-1560, -11602);
        cache[4709] = decodeString(-1559, 25881);
        cache[4710] = decodeString(-1558, 23115);
        cache[4711] = decodeString(-1557, -29904);
        cache[4712] = decodeString(-1564, 23555);
        cache[4713] = decodeString(-1563, 23400);
        cache[4714] = decodeString(-1562, -21029);
        cache[4715] = decodeString(-1561, 13822);
        cache[4716] = decodeString(-1568, 32021);
        cache[4717] = decodeString(-1567, -18032);
        cache[4718] = decodeString(-1566, -28132);
        cache[4719] = decodeString(-1565, -1550);
        cache[4720] = decodeString(-1540, 22588);
        cache[4721] = decodeString(-1539, 16234);
        cache[4722] = decodeString(-1538, -17804);
        cache[4723] = decodeString(-1537, 12435);
        cache[4724] = decodeString(-1544, -23896);
        cache[4725] = decodeString(-1543, -32541);
        cache[4726] = decodeString(-1542, -20582);
        cache[4727] = decodeString(-1541, -30141);
        cache[4728] = decodeString(-1548, 24914);
        cache[4729] = decodeString(-1547, -16572);
        cache[4730] = decodeString(-1546, -5913);
        cache[4731] = decodeString(-1545, -18547);
        cache[4732] = decodeString(-1552, 31009);
        cache[4733] = decodeString(-1551, -17991);
        cache[4734] = decodeString(-1550, -32226);
        cache[4735] = decodeString(-1549, -8082);
        // Another run boundary. Slot 4735 uses -1549 and slot 4736 uses -1780. Within each run of
        // 16 slots the first arguments are the same set of 16 consecutive values, only reordered.
        cache[4736] = decodeString(-1780, -7938);
        cache[4737] = decodeString(-1779, -21501);
        cache[4738] = decodeString(-1778, 19346);
        cache[4739] = decodeString(-1777, -17232);
        cache[4740] = decodeString(-1784, -17274);
        cache[4741] = decodeString(-1783, -21280);
        cache[4742] = decodeString(-1782, -15401);
        cache[4743] = decodeString(-1781, -10467);
        cache[4744] = decodeString(-1788, -8708);
        cache[4745] = decodeString(-1787, 31937);
        cache[4746] = decodeString(-1786, -9259);
        cache[4747] = decodeString(-1785, 17286);
        cache[4748] = decodeString(-1792, -20656);
        cache[4749] = decodeString(-1791, 30884);
        cache[4750] = decodeString(-1790, 22414);
        cache[4751] = decodeString(-1789, 4757);
        cache[4752] = decodeString(-1764, 22151);
        cache[4753] = decodeString(-1763, -14360);
        cache[4754] = decodeString(-1762, -4351);
        cache[4755] = decodeString(-1761, 30939);
        cache[4756] = decodeString(-1768, 32485);
        cache[4757] = decodeString(-1767, -10278);
        cache[4758] = decodeString(-1766, -21592);
        cache[4759] = decodeString(-1765, 5193);
        cache[4760] = decodeString(-1772, -20930);
        cache[4761] = decodeString(-1771, -23405);
        cache[4762] = decodeString(-1770, -18790);
        cache[4763] = decodeString(-1769, -31491);
        cache[4764] = decodeString(-1776, -2199);
        cache[4765] = decodeString(-1775, 25244);
        cache[4766] = decodeString(-1774, 29787);
        cache[4767] = decodeString(-1773, -3729);
        cache[4768] = decodeString(-1748, -25407);
        cache[4769] = decodeString(-1747, 7972);
        cache[4770] = decodeString(-1746, 25533);
        cache[4771] = decodeString(-1745, 6366);
        cache[4772] = decodeString(-1752, 30041);
        cache[4773] = decodeString(-1751, 2968);
        cache[4774] = decodeString(-1750, -16505);
        cache[4775] = decodeString(-1749, 25125);
        cache[4776] = decodeString(-1756, 31677);
        cache[4777] = decodeString(-1755, -17404);
        cache[4778] = decodeString(-1754, 27672);
        cache[4779] = decodeString(-1753, -13481);
        cache[4780] = decodeString(-1760, 26757);
        cache[4781] = decodeString(-1759, 30523);
        cache[4782] = decodeString(-1758, 13989);
        cache[4783] = decodeString(-1757, -4237);
        cache[4784] = decodeString(-1732, 18285);
        cache[4785] = decodeString(-1731, -2960);
        cache[4786] = decodeString(-1730, 4549);
        cache[4787] = decodeString(-1729, -20668);
        cache[4788] = decodeString(-1736, 25782);
        cache[4789] = decodeString(-1735, -12590);
        cache[4790] = decodeString(-1734, -20072);
        cache[4791] = decodeString(-1733, -22407);
        cache[4792] = decodeString(-1740, 3645);
        cache[4793] = decodeString(-1739, -21449);
        cache[4794] = decodeString(-1738, -29837);
        cache[4795] = decodeString(-1737, 12980);
        cache[4796] = decodeString(-1744, 24057);
        cache[4797] = decodeString(-1743, 13316);
        cache[4798] = decodeString(-1742, -22181);
        cache[4799] = decodeString(-1741, 22612);
        cache[4800] = decodeString(-1716, -29392);
        cache[4801] = decodeString(-1715, 3541);
        cache[4802] = decodeString(-1714, -26457);
        cache[4803] = decodeString(-1713, -27239);
        cache[4804] = decodeString(-1720, 28992);
        cache[4805] = decodeString(-1719, -25059);
        cache[4806] = decodeString(-1718, 23837);
        cache[4807] = decodeString(-1717, -23336);
        cache[4808] = decodeString(-1724, -8301);
        cache[4809] = decodeString(-1723, 15957);
        cache[4810] = decodeString(-1722, -30633);
        cache[4811] = decodeString(-1721, -431);
        cache[4812] = decodeString(-1728, 18109);
        cache[4813] = decodeString(-1727, 13719);
        cache[4814] = decodeString(-1726, 13768);
        cache[4815] = decodeString(-1725, 17947);
        cache[4816] = decodeString(-1700, -13444);
        cache[4817] = decodeString(-1699, 18760);
        cache[4818] = decodeString(-1698, -31326);
        cache[4819] = decodeString(-1697, 13877);
        cache[4820] = decodeString(-1704, 3724);
        cache[4821] = decodeString(-1703, 19113);
        cache[4822] = decodeString(-1702, -18555);
        cache[4823] = decodeString(-1701, -24799);
        cache[4824] = decodeString(-1708, 3383);
        cache[4825] = decodeString(-1707, -4944);
        cache[4826] = decodeString(-1706, -20033);
        cache[4827] = decodeString(-1705, 18529);
        cache[4828] = decodeString(-1712, 9582);
        cache[4829] = decodeString(-1711, -29661);
        cache[4830] = decodeString(-1710, 10646);
        cache[4831] = decodeString(-1709, -8539);
        cache[4832] = decodeString(-1684, -18857);
        cache[4833] = decodeString(-1683, -21593);
        cache[4834] = decodeString(-1682, -17314);
        cache[4835] = decodeString(-1681, 19997);
        cache[4836] = decodeString(-1688, -4691);
        cache[4837] = decodeString(-1687, 7098);
        cache[4838] = decodeString(-1686, 21587);
        cache[4839] = decodeString(-1685, -3318);
        cache[4840] = decodeString(-1692, 16540);
        cache[4841] = decodeString(-1691, -862);
        cache[4842] = decodeString(-1690, -398);
        cache[4843] = decodeString(-1689, -18144);
        cache[4844] = decodeString(-1696, -9086);
        cache[4845] = decodeString(-1695, -21928);
        cache[4846] = decodeString(-1694, 11072);
        cache[4847] = decodeString(-1693, -28656);
        cache[4848] = decodeString(-1668, 15940);
        cache[4849] = decodeString(-1667, 4215);
        cache[4850] = decodeString(-1666, 11355);
        cache[4851] = decodeString(-1665, 26739);
        cache[4852] = decodeString(-1672, 3355);
        cache[4853] = decodeString(-1671, -20390);
        cache[4854] = decodeString(-1670, -4319);
        cache[4855] = decodeString(-1669, 22977);
        cache[4856] = decodeString(-1676, -25548);
        cache[4857] = decodeString(-1675, 12588);
        cache[4858] = decodeString(-1674, -28276);
        cache[4859] = decodeString(-1673, -18782);
        cache[4860] = decodeString(-1680, -8111);
        cache[4861] = decodeString(-1679, -1094);
        cache[4862] = decodeString(-1678, 603);
        cache[4863] = decodeString(-1677, 22332);
        cache[4864] = decodeString(-1908, 1911);
        cache[4865] = decodeString(-1907, 26884);
        cache[4866] = decodeString(-1906, 6298);
        cache[4867] = decodeString(-1905, -25238);
        cache[4868] = decodeString(-1912, 17081);
        cache[4869] = decodeString(-1911, 1918);
        cache[4870] = decodeString(-1910, 11470);
        cache[4871] = decodeString(-1909, -26390);
        cache[4872] = decodeString(-1916, -25269);
        cache[4873] = decodeString(-1915, 27673);
        cache[4874] = decodeString(-1914, -10918);
        cache[4875] = decodeString(-1913, -27343);
        cache[4876] = decodeString(-1920, 29287);
        cache[4877] = decodeString(-1919, 12908);
        cache[4878] = decodeString(-1918, 26338);
        cache[4879] = decodeString(-1917, -22044);
        cache[4880] = decodeString(-1892, 26188);
        cache[4881] = decodeString(-1891, -26892);
        cache[4882] = decodeString(-1890, 7555);
        cache[4883] = decodeString(-1889, 30317);
        cache[4884] = decodeString(-1896, 7825);
        cache[4885] = decodeString(-1895, -26906);
        cache[4886] = decodeString(-1894, 15740);
        cache[4887] = decodeString(-1893, -20333);
        cache[4888] = decodeString(-1900, -8268);
        cache[4889] = decodeString(-1899, -4986);
        cache[4890] = decodeString(-1898, -16274);
        cache[4891] = decodeString(-1897, 345);
        cache[4892] = decodeString(-1904, 28680);
        cache[4893] = decodeString(-1903, -14296);
        cache[4894] = decodeString(-1902, -9597);
        cache[4895] = decodeString(-1901, -3148);
        cache[4896] = decodeString(-1876, -4069);
        cache[4897] = decodeString(-1875, -5458);
        cache[4898] = decodeString(-1874, -8305);
        cache[4899] = decodeString(-1873, 14563);
        cache[4900] = decodeString(-1880, -15156);
        cache[4901] = decodeString(-1879, 28133);
        cache[4902] = decodeString(-1878, -26225);
        cache[4903] = decodeString(-1877, 15711);
        cache[4904] = decodeString(-1884, 28328);
        cache[4905] = decodeString(-1883, 30086);
        cache[4906] = decodeString(-1882, 5779);
        cache[4907] = decodeString(-1881, -1528);
        cache[4908] = decodeString(-1888, -2604);
        cache[4909] = decodeString(-1887, 32534);
        cache[4910] = decodeString(-1886, -30531);
        cache[4911] = decodeString(-1885, 26532);
        cache[4912] = decodeString(-1860, 13984);
        cache[4913] = decodeString(-1859, -633);
        cache[4914] = decodeString(-1858, 19334);
        cache[4915] = decodeString(-1857, -24017);
        cache[4916] = decodeString(-1864, -16622);
        cache[4917] = decodeString(-1863, -3659);
        cache[4918] = decodeString(-1862, 31982);
        cache[4919] = decodeString(-1861, 4882);
        cache[4920] = decodeString(-1868, 10892);
        cache[4921] = decodeString(-1867, 32298);
        cache[4922] = decodeString(-1866, -3061);
        cache[4923] = decodeString(-1865, -18884);
        cache[4924] = decodeString(-1872, -12371);
        cache[4925] = decodeString(-1871, -1366);
        cache[4926] = decodeString(-1870, -1693);
        cache[4927] = decodeString(-1869, -4681);
        cache[4928] = decodeString(-1844, 9957);
        cache[4929] = decodeString(-1843, -2085);
        cache[4930] = decodeString(-1842, -18277);
        cache[4931] = decodeString(-1841, -617);
        cache[4932] = decodeString(-1848, 13171);
        cache[4933] = decodeString(-1847, 15159);
        cache[4934] = decodeString(-1846, -32539);
        cache[4935] = decodeString(-1845, 17071);
        cache[4936] = decodeString(-1852, -14321);
        cache[4937] = decodeString(-1851, 22746);
        cache[4938] = decodeString(-1850, -14257);
        cache[4939] = decodeString(-1849, 29500);
        cache[4940] = decodeString(-1856, 2261);
        // This call passes 0 as the second argument. It is filled and stored like every other
        // slot, with no special handling here.
        cache[4941] = decodeString(-1855, 0);
        cache[4942] = decodeString(-1854, -816);
        cache[4943] = decodeString(-1853, -28610);
        cache[4944] = decodeString(-1828, -5799);
        cache[4945] = decodeString(-1827, 19192);
        cache[4946] = decodeString(-1826, -20948);
        cache[4947] = decodeString(-1825, -18082);
        cache[4948] = decodeString(-1832, 20687);
        cache[4949] = decodeString(-1831, -29236);
        cache[4950] = decodeString(-1830, -13011);
        cache[4951] = decodeString(-1829, -14510);
        cache[4952] = decodeString(-1836, -10743);
        cache[4953] = decodeString(-1835, 7912);
        cache[4954] = decodeString(-1834, -1955);
        cache[4955] = decodeString(-1833, -4059);
        cache[4956] = decodeString(-1840, 23624);
        cache[4957] = decodeString(-1839, -7336);
        cache[4958] = decodeString(-1838, -31857);
        cache[4959] = decodeString(-1837, -7334);
        cache[4960] = decodeString(-1812, 5640);
        cache[4961] = decodeString(-1811, 16434);
        cache[4962] = decodeString(-1810, -19570);
        cache[4963] = decodeString(-1809, 14771);
        cache[4964] = decodeString(-1816, 32348);
        cache[4965] = decodeString(-1815, -1735);
        cache[4966] = decodeString(-1814, -3580);
        cache[4967] = decodeString(-1813, -31088);
        cache[4968] = decodeString(-1820, -28929);
        cache[4969] = decodeString(-1819, 30037);
        cache[4970] = decodeString(-1818, 7120);
        cache[4971] = decodeString(-1817, 18291);
        cache[4972] = decodeString(-1824, -1631);
        cache[4973] = decodeString(-1823, -13235);
        cache[4974] = decodeString(-1822, -32370);
        cache[4975] = decodeString(-1821, 27779);
        cache[4976] = decodeString(-1796, -26290);
        cache[4977] = decodeString(-1795, -15951);
        cache[4978] = decodeString(-1794, -17010);
        cache[4979] = decodeString(-1793, -9088);
        cache[4980] = decodeString(-1800, 198);
        cache[4981] = decodeString(-1799, -29981);
        cache[4982] = decodeString(-1798, -12544);
        cache[4983] = decodeString(-1797, 7112);
        cache[4984] = decodeString(-1804, 1463);
        cache[4985] = decodeString(-1803, 14566);
        cache[4986] = decodeString(-1802, -20411);
        cache[4987] = decodeString(-1801, 24789);
        cache[4988] = decodeString(-1808, -31595);
        cache[4989] = decodeString(-1807, -20591);
        cache[4990] = decodeString(-1806, 28030);
        cache[4991] = decodeString(-1805, 22156);
        // The first-argument runs continue to shift by 128 at each 128-slot boundary. Slots 4992
        // and up start near -2036.
        cache[4992] = decodeString(-2036, -20387);
        cache[4993] = decodeString(-2035, -17885);
        cache[4994] = decodeString(-2034, -12279);
        cache[4995] = decodeString(-2033, 6383);
        cache[4996] = decodeString(-2040, -10529);
        cache[4997] = decodeString(-2039, 32272);
        cache[4998] = decodeString(-2038, -8540);
        cache[4999] = decodeString(-2037, 4595);
        cache[5000] = decodeString(-2044, -6367);
        cache[5001] = decodeString(-2043, -6311);
        cache[5002] = decodeString(-2042, -23364);
        cache[5003] = decodeString(-2041, 4159);
        cache[5004] = decodeString(-2048, 26594);
        cache[5005] = decodeString(-2047, 19882);
        cache[5006] = decodeString(-2046, 31841);
        cache[5007] = decodeString(-2045, 23829);
        cache[5008] = decodeString(-2020, 10444);
        cache[5009] = decodeString(-2019, 4464);
        cache[5010] = decodeString(-2018, -32116);
        cache[5011] = decodeString(-2017, -13111);
        cache[5012] = decodeString(-2024, -11064);
        cache[5013] = decodeString(-2023, 15304);
        cache[5014] = decodeString(-2022, -15914);
        cache[5015] = decodeString(-2021, 14023);
        cache[5016] = decodeString(-2028, -6730);
        cache[5017] = decodeString(-2027, -32395);
        cache[5018] = decodeString(-2026, 22890);
        cache[5019] = decodeString(-2025, 1656);
        cache[5020] = decodeString(-2032, -2707);
        cache[5021] = decodeString(-2031, -4280);
        cache[5022] = decodeString(-2030, 4062);
        cache[5023] = decodeString(-2029, -30522);
        cache[5024] = decodeString(-2004, 6499);
        cache[5025] = decodeString(-2003, -10484);
        cache[5026] = decodeString(-2002, -16100);
        cache[5027] = decodeString(-2001, -14160);
        cache[5028] = decodeString(-2008, -4970);
        cache[5029] = decodeString(-2007, 17033);
        cache[5030] = decodeString(-2006, 26463);
        cache[5031] = decodeString(-2005, -24151);
        cache[5032] = decodeString(-2012, 16576);
        cache[5033] = decodeString(-2011, -29536);
        cache[5034] = decodeString(-2010, -31904);
        cache[5035] = decodeString(-2009, -13209);
        cache[5036] = decodeString(-2016, 3361);
        cache[5037] = decodeString(-2015, 1110);
        cache[5038] = decodeString(-2014, -26745);
        cache[5039] = decodeString(-2013, 12584);
        cache[5040] = decodeString(-1988, 20580);
        cache[5041] = decodeString(-1987, -16381);
        cache[5042] = decodeString(-1986, 9384);
        cache[5043] = decodeString(-1985, -31180);
        cache[5044] = decodeString(-1992, 949);
        cache[5045] = decodeString(-1991, 13059);
        cache[5046] = decodeString(-1990, -3915);
        cache[5047] = decodeString(-1989, 11568);
        cache[5048] = decodeString(-1996, 8746);
        cache[5049] = decodeString(-1995, -20363);
        cache[5050] = decodeString(-1994, 12409);
        cache[5051] = decodeString(-1993, 2609);
        cache[5052] = decodeString(-2000, 13693);
        cache[5053] = decodeString(-1999, 32194);
        cache[5054] = decodeString(-1998, -733);
        cache[5055] = decodeString(-1997, -2449);
        cache[5056] = decodeString(-1972, 27967);
        cache[5057] = decodeString(-1971, -23733);
        cache[5058] = decodeString(-1970, -3037);
        cache[5059] = decodeString(-1969, -24263);
        cache[5060] = decodeString(-1976, -31905);
        cache[5061] = decodeString(-1975, -10317);
        cache[5062] = decodeString(-1974, -5979);
        cache[5063] = decodeString(-1973, 24902);
        cache[5064] = decodeString(-1980, -19249);
        cache[5065] = decodeString(-1979, 30690);
        cache[5066] = decodeString(-1978, 28878);
        cache[5067] = decodeString(-1977, 28606);
        cache[5068] = decodeString(-1984, 18952);
        cache[5069] = decodeString(-1983, 9232);
        cache[5070] = decodeString(-1982, -17599);
        cache[5071] = decodeString(-1981, 10985);
        cache[5072] = decodeString(-1956, 10561);
        cache[5073] = decodeString(-1955, -5995);
        cache[5074] = decodeString(-1954, -652);
        cache[5075] = decodeString(-1953, -26013);
        cache[5076] = decodeString(-1960, -26626);
        cache[5077] = decodeString(-1959, -5350);
        cache[5078] = decodeString(-1958, 18233);
        cache[5079] = decodeString(-1957, -32627);
        cache[5080] = decodeString(-1964, 9612);
        cache[5081] = decodeString(-1963, 22504);
        cache[5082] = decodeString(-1962, -5323);
        cache[5083] = decodeString(-1961, -8951);
        cache[5084] = decodeString(-1968, 21025);
        cache[5085] = decodeString(-1967, 6405);
        cache[5086] = decodeString(-1966, 22417);
        cache[5087] = decodeString(-1965, -8643);
        cache[5088] = decodeString(-1940, 32211);
        cache[5089] = decodeString(-1939, 29400);
        cache[5090] = decodeString(-1938, 2840);
        cache[5091] = decodeString(-1937, 385);
        cache[5092] = decodeString(-1944, -18674);
        cache[5093] = decodeString(-1943, -21586);
        cache[5094] = decodeString(-1942, -7259);
        cache[5095] = decodeString(-1941, 14986);
        cache[5096] = decodeString(-1948, 15764);
        cache[5097] = decodeString(-1947, 18526);
        cache[5098] = decodeString(-1946, -21011);
        cache[5099] = decodeString(-1945, 19671);
        cache[5100] = decodeString(-1952, 473);
        cache[5101] = decodeString(-1951, -7749);
        cache[5102] = decodeString(-1950, -23386);
        cache[5103] = decodeString(-1949, 4324);
        cache[5104] = decodeString(-1924, 11505);
        cache[5105] = decodeString(-1923, -26258);
        cache[5106] = decodeString(-1922, 15505);
        cache[5107] = decodeString(-1921, 24915);
        cache[5108] = decodeString(-1928, -23855);
        cache[5109] = decodeString(-1927, -30260);
        cache[5110] = decodeString(-1926, -2375);
        cache[5111] = decodeString(-1925, 23543);
        cache[5112] = decodeString(-1932, -28371);
        cache[5113] = decodeString(-1931, -4195);
        cache[5114] = decodeString(-1930, -13534);
        cache[5115] = decodeString(-1929, 3964);
        cache[5116] = decodeString(-1936, -3937);
        cache[5117] = decodeString(-1935, 5711);
        cache[5118] = decodeString(-1934, -17182);
        cache[5119] = decodeString(-1933, 13849);
        // From slot 5120 the first argument restarts in the small negative range, -116 to -1. The
        // pattern of first arguments repeats every 2048 slots, so the first argument alone does
        // not identify a slot; only the index does.
        cache[5120] = decodeString(-116, -3050);
        cache[5121] = decodeString(-115, -23558);
        cache[5122] = decodeString(-114, -11929);
        cache[5123] = decodeString(-113, -17247);
        cache[5124] = decodeString(-120, -22405);
        cache[5125] = decodeString(-119, -30921);
        cache[5126] = decodeString(-118, -16893);
        cache[5127] = decodeString(-117, -23718);
        cache[5128] = decodeString(-124, 27885);
        cache[5129] = decodeString(-123, -2610);
        cache[5130] = decodeString(-122, -28132);
        cache[5131] = decodeString(-121, 27273);
        cache[5132] = decodeString(-128, -6028);
        cache[5133] = decodeString(-127, -31036);
        cache[5134] = decodeString(-126, 15921);
        cache[5135] = decodeString(-125, -24093);
        cache[5136] = decodeString(-100, -1027);
        cache[5137] = decodeString(-99, 6056);
        cache[5138] = decodeString(-98, -10763);
        cache[5139] = decodeString(-97, -30370);
        cache[5140] = decodeString(-104, -5468);
        cache[5141] = decodeString(-103, 1252);
        cache[5142] = decodeString(-102, -4548);
        cache[5143] = decodeString(-101, 19828);
        cache[5144] = decodeString(-108, 21838);
        cache[5145] = decodeString(-107, 25731);
        cache[5146] = decodeString(-106, 12985);
        cache[5147] = decodeString(-105, 29288);
        cache[5148] = decodeString(-112, -4882);
        cache[5149] = decodeString(-111, -27349);
        cache[5150] = decodeString(-110, 3274);
        cache[5151] = decodeString(-109, -11496);
        cache[5152] = decodeString(-84, 21878);
        cache[5153] = decodeString(-83, -32223);
        cache[5154] = decodeString(-82, -22995);
        cache[5155] = decodeString(-81, -21647);
        cache[5156] = decodeString(-88, 14248);
        cache[5157] = decodeString(-87, -15373);
        cache[5158] = decodeString(-86, 22636);
        cache[5159] = decodeString(-85, 1087);
        cache[5160] = decodeString(-92, 7056);
        cache[5161] = decodeString(-91, -1585);
        cache[5162] = decodeString(-90, -19339);
        cache[5163] = decodeString(-89, -21917);
        cache[5164] = decodeString(-96, 11417);
        cache[5165] = decodeString(-95, 24667);
        cache[5166] = decodeString(-94, -9413);
        cache[5167] = decodeString(-93, -21656);
        cache[5168] = decodeString(-68, 4952);
        cache[5169] = decodeString(-67, 30270);
        cache[5170] = decodeString(-66, -22673);
        cache[5171] = decodeString(-65, -4440);
        cache[5172] = decodeString(-72, -23842);
        cache[5173] = decodeString(-71, -28382);
        cache[5174] = decodeString(-70, 25460);
        cache[5175] = decodeString(-69, -23070);
        cache[5176] = decodeString(-76, 21204);
        cache[5177] = decodeString(-75, -16914);
        cache[5178] = decodeString(-74, 18585);
        cache[5179] = decodeString(-73, 25611);
        cache[5180] = decodeString(-80, 130);
        cache[5181] = decodeString(-79, 182);
        cache[5182] = decodeString(-78, -20750);
        cache[5183] = decodeString(-77, -19024);
        cache[5184] = decodeString(-52, -21061);
        cache[5185] = decodeString(-51, 13236);
        cache[5186] = decodeString(-50, 11454);
        cache[5187] = decodeString(-49, -19067);
        cache[5188] = decodeString(-56, 25231);
        cache[5189] = decodeString(-55, -10738);
        cache[5190] = decodeString(-54, 7581);
        cache[5191] = decodeString(-53, 25391);
        cache[5192] = decodeString(-60, 26760);
        cache[5193] = decodeString(-59, -17031);
        cache[5194] = decodeString(-58, 28526);
        cache[5195] = decodeString(-57, -29522);
        cache[5196] = decodeString(-64, 14436);
        cache[5197] = decodeString(-63, -1026);
        cache[5198] = decodeString(-62, 17203);
        cache[5199] = decodeString(-61, -15174);
        cache[5200] = decodeString(-36, 2671);
        cache[5201] = decodeString(-35, 14100);
        cache[5202] = decodeString(-34, -3988);
        cache[5203] = decodeString(-33, 16439);
        cache[5204] = decodeString(-40, 24495);
        cache[5205] = decodeString(-39, 26011);
        cache[5206] = decodeString(-38, -19681);
        cache[5207] = decodeString(-37, -22295);
        cache[5208] = decodeString(-44, 24657);
        cache[5209] = decodeString(-43, -4824);
        cache[5210] = decodeString(-42, -31814);
        cache[5211] = decodeString(-41, -9766);
        cache[5212] = decodeString(-48, 18433);
        cache[5213] = decodeString(-47, 99);
        cache[5214] = decodeString(-46, -31585);
        cache[5215] = decodeString(-45, -14760);
        cache[5216] = decodeString(-20, 23593);
        cache[5217] = decodeString(-19, 24253);
        cache[5218] = decodeString(-18, 2120);
        cache[5219] = decodeString(-17, 17316);
        cache[5220] = decodeString(-24, 17023);
        cache[5221] = decodeString(-23, -7210);
        cache[5222] = decodeString(-22, -436);
        cache[5223] = decodeString(-21, -27668);
        cache[5224] = decodeString(-28, 9525);
        cache[5225] = decodeString(-27, -16721);
        cache[5226] = decodeString(-26, -31084);
        cache[5227] = decodeString(-25, -22231);
        cache[5228] = decodeString(-32, 12388);
        cache[5229] = decodeString(-31, -18065);
        cache[5230] = decodeString(-30, 8278);
        cache[5231] = decodeString(-29, 22627);
        cache[5232] = decodeString(-4, 8320);
        cache[5233] = decodeString(-3, 1068);
        cache[5234] = decodeString(-2, 780);
        cache[5235] = decodeString(-1, 10914);
        cache[5236] = decodeString(-8, -5942);
        cache[5237] = decodeString(-7, -13993);
        cache[5238] = decodeString(-6, 9789);
        cache[5239] = decodeString(-5, 3069);
        cache[5240] = decodeString(-12, -18821);
        cache[5241] = decodeString(-11, 28081);
        cache[5242] = decodeString(-10, 7787);
        cache[5243] = decodeString(-9, -27021);
        cache[5244] = decodeString(-16, 18536);
        cache[5245] = decodeString(-15, 27333);
        cache[5246] = decodeString(-14, -11678);
        cache[5247] = decodeString(-13, -5770);
        cache[5248] = decodeString(-244, 14304);
        cache[5249] = decodeString(-243, -13974);
        cache[5250] = decodeString(-242, -5725);
        cache[5251] = decodeString(-241, 21479);
        cache[5252] = decodeString(-248, -21457);
        cache[5253] = decodeString(-247, -19509);
        cache[5254] = decodeString(-246, 5339);
        cache[5255] = decodeString(-245, -9282);
        cache[5256] = decodeString(-252, -2841);
        cache[5257] = decodeString(-251, -25236);
        cache[5258] = decodeString(-250, -135);
        cache[5259] = decodeString(-249, -18615);
        cache[5260] = decodeString(-256, 18083);
        cache[5261] = decodeString(-255, 15712);
        cache[5262] = decodeString(-254, -14937);
        cache[5263] = decodeString(-253, -18281);
        cache[5264] = decodeString(-228, -11015);
        cache[5265] = decodeString(-227, -18665);
        cache[5266] = decodeString(-226, 20098);
        cache[5267] = decodeString(-225, -12787);
        cache[5268] = decodeString(-232, -24644);
        cache[5269] = decodeString(-231, -8280);
        cache[5270] = decodeString(-230, -31201);
        cache[5271] = decodeString(-229, 14673);
        cache[5272] = decodeString(-236, -28201);
        cache[5273] = decodeString(-235, 18956);
        cache[5274] = decodeString(-234, -28043);
        cache[5275] = decodeString(-233, -7401);
        cache[5276] = decodeString(-240, -26898);
        cache[5277] = decodeString(-239, 19046);
        cache[5278] = decodeString(-238, 14519);
        cache[5279] = decodeString(-237, 31425);
        cache[5280] = decodeString(-212, 31776);
        cache[5281] = decodeString(-211, -13195);
        cache[5282] = decodeString(-210, 16879);
        cache[5283] = decodeString(-209, -13830);
        cache[5284] = decodeString(-216, -21096);
        cache[5285] = decodeString(-215, 4874);
        cache[5286] = decodeString(-214, -11412);
        cache[5287] = decodeString(-213, 24581);
        cache[5288] = decodeString(-220, -10493);
        cache[5289] = decodeString(-219, -10080);
        cache[5290] = decodeString(-218, 26653);
        cache[5291] = decodeString(-217, 20040);
        cache[5292] = decodeString(-224, 31496);
        cache[5293] = decodeString(-223, -16611);
        cache[5294] = decodeString(-222, -23660);
        cache[5295] = decodeString(-221, 2695);
        cache[5296] = decodeString(-196, 31445);
        cache[5297] = decodeString(-195, 32657);
        cache[5298] = decodeString(-194, -8472);
        cache[5299] = decodeString(-193, 12050);
        cache[5300] = decodeString(-200, -17143);
        cache[5301] = decodeString(-199, -20021);
        cache[5302] = decodeString(-198, -3137);
        cache[5303] = decodeString(-197, -3815);
        cache[5304] = decodeString(-204, 9652);
        cache[5305] = decodeString(-203, -6628);
        cache[5306] = decodeString(-202, -24401);
        cache[5307] = decodeString(-201, 480);
        cache[5308] = decodeString(-208, -25383);
        cache[5309] = decodeString(-207, -3430);
        cache[5310] = decodeString(-206, -12565);
        cache[5311] = decodeString(-205, -8528);
        cache[5312] = decodeString(-180, 23579);
        cache[5313] = decodeString(-179, 25644);
        cache[5314] = decodeString(-178, -21033);
        cache[5315] = decodeString(-177, -27821);
        cache[5316] = decodeString(-184, 12042);
        cache[5317] = decodeString(-183, 22756);
        cache[5318] = decodeString(-182, -31903);
        cache[5319] = decodeString(-181, 2873);
        cache[5320] = decodeString(-188, -20220);
        cache[5321] = decodeString(-187, 23810);
        cache[5322] = decodeString(-186, 3636);
        cache[5323] = decodeString(-185, 20165);
        cache[5324] = decodeString(-192, 22982);
        cache[5325] = decodeString(-191, -15456);
        cache[5326] = decodeString(-190, -13890);
        cache[5327] = decodeString(-189, 24276);
        cache[5328] = decodeString(-164, -27714);
        cache[5329] = decodeString(-163, -30573);
        cache[5330] = decodeString(-162, 21662);
        cache[5331] = decodeString(-161, 24433);
        cache[5332] = decodeString(-168, -3390);
        cache[5333] = decodeString(-167, -11748);
        cache[5334] = decodeString(-166, -1470);
        cache[5335] = decodeString(-165, -6464);
        cache[5336] = decodeString(-172, -18609);
        cache[5337] = decodeString(-171, -30085);
        cache[5338] = decodeString(-170, 19615);
        cache[5339] = decodeString(-169, 11392);
        cache[5340] = decodeString(-176, -18983);
        cache[5341] = decodeString(-175, -20450);
        cache[5342] = decodeString(-174, -5232);
        cache[5343] = decodeString(-173, -22653);
        cache[5344] = decodeString(-148, -18441);
        cache[5345] = decodeString(-147, -26692);
        cache[5346] = decodeString(-146, 12955);
        cache[5347] = decodeString(-145, -26349);
        cache[5348] = decodeString(-152, -15774);
        cache[5349] = decodeString(-151, -10655);
        cache[5350] = decodeString(-150, 18262);
        cache[5351] = decodeString(-149, -25043);
        cache[5352] = decodeString(-156, -12399);
        cache[5353] = decodeString(-155, -31702);
        cache[5354] = decodeString(-154, -20747);
        cache[5355] = decodeString(-153, -20267);
        cache[5356] = decodeString(-160, 14392);
        cache[5357] = decodeString(-159, -30662);
        cache[5358] = decodeString(-158, 27310);
        cache[5359] = decodeString(-157, -27682);
        cache[5360] = decodeString(-132, 24686);
        cache[5361] = decodeString(-131, -3140);
        cache[5362] = decodeString(-130, -10111);
        cache[5363] = decodeString(-129, 29318);
        cache[5364] = decodeString(-136, 8470);
        cache[5365] = decodeString(-135, -12268);
        cache[5366] = decodeString(-134, 12313);
        cache[5367] = decodeString(-133, 6642);
        cache[5368] = decodeString(-140, -18955);
        cache[5369] = decodeString(-139, 25375);
        cache[5370] = decodeString(-138, -20264);
        cache[5371] = decodeString(-137, -12488);
        cache[5372] = decodeString(-144, 29545);
        cache[5373] = decodeString(-143, 19537);
        cache[5374] = decodeString(-142, 27007);
        cache[5375] = decodeString(-141, -6027);
        // Slot 5376 begins the next 128-slot group, with first arguments near -372. The grouping
        // continues unchanged to the end of the method.
        cache[5376] = decodeString(-372, -3600);
        cache[5377] = decodeString(-371, -17545);
        cache[5378] = decodeString(-370, -16266);
        cache[5379] = decodeString(-369, 9076);
        cache[5380] = decodeString(-376, 12285);
        cache[5381] = decodeString(-375, 12976);
        cache[5382] = decodeString(-374, 3086);
        cache[5383] = decodeString(-373, -12741);
        cache[5384] = decodeString(-380, -3055);
        cache[5385] = decodeString(-379, -28070);
        cache[5386] = decodeString(-378, 3789);
        cache[5387] = decodeString(-377, -16248);
        cache[5388] = decodeString(-384, 6264);
        cache[5389] = decodeString(-383, 21058);
        cache[5390] = decodeString(-382, 25500);
        cache[5391] = decodeString(-381, -1345);
        cache[5392] = decodeString(-356, -14512);
        cache[5393] = decodeString(-355, -15936);
        cache[5394] = decodeString(-354, -20758);
        cache[5395] = decodeString(-353, -23569);
        cache[5396] = decodeString(-360, 4354);
        cache[5397] = decodeString(-359, -20645);
        cache[5398] = decodeString(-358, 32439);
        cache[5399] = decodeString(-357, -26130);
        cache[5400] = decodeString(-364, 16788);
        cache[5401] = decodeString(-363, 27893);
        cache[5402] = decodeString(-362, 15329);
        cache[5403] = decodeString(-361, -16937);
        cache[5404] = decodeString(-368, 8830);
        cache[5405] = decodeString(-367, -10525);
        cache[5406] = decodeString(-366, 31853);
        cache[5407] = decodeString(-365, 8842);
        cache[5408] = decodeString(-340, -14994);
        cache[5409] = decodeString(-339, -12782);
        cache[5410] = decodeString(-338, -24349);
        cache[5411] = decodeString(-337, -22372);
        cache[5412] = decodeString(-344, 25026);
        cache[5413] = decodeString(-343, -27654);
        cache[5414] = decodeString(-342, -8504);
        cache[5415] = decodeString(-341, 7516);
        cache[5416] = decodeString(-348, 21570);
        cache[5417] = decodeString(-347, -12825);
        cache[5418] = decodeString(-346, 17223);
        cache[5419] = decodeString(-345, -19202);
        cache[5420] = decodeString(-352, 5840);
        cache[5421] = decodeString(-351, 24130);
        cache[5422] = decodeString(-350, -7311);
        cache[5423] = decodeString(-349, 31871);
        cache[5424] = decodeString(-324, 3263);
        cache[5425] = decodeString(-323, 17084);
        cache[5426] = decodeString(-322, -11662);
        cache[5427] = decodeString(-321, -12994);
        cache[5428] = decodeString(-328, -27364);
        cache[5429] = decodeString(-327, 27022);
        cache[5430] = decodeString(-326, 22422);
        cache[5431] = decodeString(-325, -27820);
        cache[5432] = decodeString(-332, 22396);
        cache[5433] = decodeString(-331, -26334);
        cache[5434] = decodeString(-330, -2643);
        cache[5435] = decodeString(-329, 32638);
        cache[5436] = decodeString(-336, 30363);
        cache[5437] = decodeString(-335, 27034);
        cache[5438] = decodeString(-334, 16141);
        cache[5439] = decodeString(-333, -28785);
        cache[5440] = decodeString(-308, 8486);
        cache[5441] = decodeString(-307, 16486);
        cache[5442] = decodeString(-306, -3201);
        cache[5443] = decodeString(-305, -14403);
        cache[5444] = decodeString(-312, -15237);
        cache[5445] = decodeString(-311, -5266);
        cache[5446] = decodeString(-310, 22499);
        cache[5447] = decodeString(-309, -31991);
        cache[5448] = decodeString(-316, -15728);
        cache[5449] = decodeString(-315, 11065);
        cache[5450] = decodeString(-314, 5763);
        cache[5451] = decodeString(-313, -7711);
        cache[5452] = decodeString(-320, 19062);
        cache[5453] = decodeString(-319, -13610);
        cache[5454] = decodeString(-318, -20661);
        cache[5455] = decodeString(-317, -25264);
        cache[5456] = decodeString(-292, -1694);
        cache[5457] = decodeString(-291, 5976);
        cache[5458] = decodeString(-290, -25845);
        cache[5459] = decodeString(-289, -22500);
        cache[5460] = decodeString(-296, 18981);
        cache[5461] = decodeString(-295, 3492);
        cache[5462] = decodeString(-294, -22014);
        cache[5463] = decodeString(-293, -6394);
        cache[5464] = decodeString(-300, 10707);
        cache[5465] = decodeString(-299, -25066);
        cache[5466] = decodeString(-298, -32585);
        cache[5467] = decodeString(-297, 17743);
        cache[5468] = decodeString(-304, 26340);
        cache[5469] = decodeString(-303, -15380);
        cache[5470] = decodeString(-302, 10971);
        cache[5471] = decodeString(-301, 28918);
        cache[5472] = decodeString(-276, 32353);
        cache[5473] = decodeString(-275, -18269);
        cache[5474] = decodeString(-274, 11560);
        cache[5475] = decodeString(-273, 2250);
        cache[5476] = decodeString(-280, -32355);
        cache[5477] = decodeString(-279, 19096);
        cache[5478] = decodeString(-278, -6789);
        cache[5479] = decodeString(-277, -20809);
        cache[5480] = decodeString(-284, 935);
        cache[5481] = decodeString(-283, -19056);
        cache[5482] = decodeString(-282, 24795);
        cache[5483] = decodeString(-281, 28670);
        cache[5484] = decodeString(-288, -15228);
        cache[5485] = decodeString(-287, 14931);
        cache[5486] = decodeString(-286, 10088);
        cache[5487] = decodeString(-285, 30320);
        cache[5488] = decodeString(-260, -20549);
        cache[5489] = decodeString(-259, 29551);
        cache[5490] = decodeString(-258, -20778);
        cache[5491] = decodeString(-257, 10915);
        cache[5492] = decodeString(-264, 29189);
        cache[5493] = decodeString(-263, 7889);
        cache[5494] = decodeString(-262, -29975);
        cache[5495] = decodeString(-261, -23614);
        cache[5496] = decodeString(-268, 4775);
        cache[5497] = decodeString(-267, 9864);
        cache[5498] = decodeString(-266, -3573);
        cache[5499] = decodeString(-265, -21959);
        cache[5500] = decodeString(-272, 16204);
        cache[5501] = decodeString(-271, -8144);
        cache[5502] = decodeString(-270, 32164);
        cache[5503] = decodeString(-269, -9355);
        cache[5504] = decodeString(-500, -27268);
        cache[5505] = decodeString(-499, -2847);
        cache[5506] = decodeString(-498, -3315);
        cache[5507] = decodeString(-497, 1680);
        cache[5508] = decodeString(-504, -20544);
        cache[5509] = decodeString(-503, 13957);
        cache[5510] = decodeString(-502, 2077);
        cache[5511] = decodeString(-501, -29682);
        cache[5512] = decodeString(-508, -20921);
        cache[5513] = decodeString(-507, 28489);
        cache[5514] = decodeString(-506, -17617);
        cache[5515] = decodeString(-505, -23281);
        cache[5516] = decodeString(-512, 17342);
        cache[5517] = decodeString(-511, 17842);
        cache[5518] = decodeString(-510, -19408);
        cache[5519] = decodeString(-509, 6755);
        cache[5520] = decodeString(-484, 20112);
        cache[5521] = decodeString(-483, 19151);
        cache[5522] = decodeString(-482, 19719);
        cache[5523] = decodeString(-481, 18461);
        cache[5524] = decodeString(-488, 21324);
        cache[5525] = decodeString(-487, 27448);
        cache[5526] = decodeString(-486, -22672);
        cache[5527] = decodeString(-485, -28805);
        cache[5528] = decodeString(-492, -18505);
        cache[5529] = decodeString(-491, -789);
        cache[5530] = decodeString(-490, 8791);
        cache[5531] = decodeString(-489, 1205);
        cache[5532] = decodeString(-496, 31552);
        cache[5533] = decodeString(-495, 23052);
        cache[5534] = decodeString(-494, -20725);
        cache[5535] = decodeString(-493, -10501);
        cache[5536] = decodeString(-468, -25018);
        cache[5537] = decodeString(-467, 15198);
        cache[5538] = decodeString(-466, 5715);
        cache[5539] = decodeString(-465, 26114);
        cache[5540] = decodeString(-472, 13908);
        cache[5541] = decodeString(-471, -12651);
        cache[5542] = decodeString(-470, -16957);
        cache[5543] = decodeString(-469, 1419);
        cache[5544] = decodeString(-476, 32076);
        cache[5545] = decodeString(-475, -21319);
        cache[5546] = decodeString(-474, -18753);
        cache[5547] = decodeString(-473, -11870);
        cache[5548] = decodeString(-480, 5907);
        cache[5549] = decodeString(-479, 23819);
        cache[5550] = decodeString(-478, -17196);
        cache[5551] = decodeString(-477, 29238);
        cache[5552] = decodeString(-452, 30310);
        cache[5553] = decodeString(-451, 27447);
        cache[5554] = decodeString(-450, -1941);
        cache[5555] = decodeString(-449, 24157);
        cache[5556] = decodeString(-456, 216);
        cache[5557] = decodeString(-455, 22054);
        cache[5558] = decodeString(-454, -14421);
        cache[5559] = decodeString(-453, -18476);
        cache[5560] = decodeString(-460, 14859);
        cache[5561] = decodeString(-459, 22127);
        cache[5562] = decodeString(-458, -18754);
        cache[5563] = decodeString(-457, 25132);
        cache[5564] = decodeString(-464, 25777);
        cache[5565] = decodeString(-463, -29269);
        cache[5566] = decodeString(-462, 23578);
        cache[5567] = decodeString(-461, 18238);
        cache[5568] = decodeString(-436, -18923);
        cache[5569] = decodeString(-435, 18223);
        cache[5570] = decodeString(-434, -8243);
        cache[5571] = decodeString(-433, 22967);
        cache[5572] = decodeString(-440, -21071);
        cache[5573] = decodeString(-439, -2397);
        cache[5574] = decodeString(-438, -11973);
        cache[5575] = decodeString(-437, -2602);
        cache[5576] = decodeString(-444, 11375);
        cache[5577] = decodeString(-443, 29738);
        cache[5578] = decodeString(-442, 6439);
        cache[5579] = decodeString(-441, 16913);
        cache[5580] = decodeString(-448, -12360);
        cache[5581] = decodeString(-447, -24414);
        cache[5582] = decodeString(-446, 10249);
        cache[5583] = decodeString(-445, 29019);
        cache[5584] = decodeString(-420, 25526);
        cache[5585] = decodeString(-419, 12775);
        cache[5586] = decodeString(-418, 28003);
        cache[5587] = decodeString(-417, -17291);
        cache[5588] = decodeString(-424, -25134);
        cache[5589] = decodeString(-423, -11622);
        cache[5590] = decodeString(-422, 23740);
        cache[5591] = decodeString(-421, 1675);
        cache[5592] = decodeString(-428, -15915);
        cache[5593] = decodeString(-427, -9418);
        cache[5594] = decodeString(-426, 3564);
        cache[5595] = decodeString(-425, 31312);
        cache[5596] = decodeString(-432, -16975);
        cache[5597] = decodeString(-431, 5371);
        cache[5598] = decodeString(-430, -30121);
        cache[5599] = decodeString(-429, -19827);
        cache[5600] = decodeString(-404, -15786);
        cache[5601] = decodeString(-403, -23279);
        cache[5602] = decodeString(-402, -678);
        cache[5603] = decodeString(-401, -25705);
        cache[5604] = decodeString(-408, 19518);
        cache[5605] = decodeString(-407, 1738);
        cache[5606] = decodeString(-406, -23569);
        cache[5607] = decodeString(-405, -23929);
        cache[5608] = decodeString(-412, -12159);
        cache[5609] = decodeString(-411, -7185);
        cache[5610] = decodeString(-410, -2801);
        cache[5611] = decodeString(-409, 32682);
        cache[5612] = decodeString(-416, 1158);
        cache[5613] = decodeString(-415, 7036);
        cache[5614] = decodeString(-414, 20043);
        cache[5615] = decodeString(-413, 23929);
        cache[5616] = decodeString(-388, -27464);
        cache[5617] = decodeString(-387, 10807);
        cache[5618] = decodeString(-386, -3314);
        cache[5619] = decodeString(-385, 15747);
        cache[5620] = decodeString(-392, 31870);
        cache[5621] = decodeString(-391, 29915);
        cache[5622] = decodeString(-390, -1567);
        cache[5623] = decodeString(-389, 18002);
        cache[5624] = decodeString(-396, 31458);
        cache[5625] = decodeString(-395, -10076);
        cache[5626] = decodeString(-394, -21583);
        cache[5627] = decodeString(-393, -10819);
        cache[5628] = decodeString(-400, -18574);
        cache[5629] = decodeString(-399, -10868);
        cache[5630] = decodeString(-398, -6188);
        cache[5631] = decodeString(-397, 1717);
        cache[5632] = decodeString(-628, 7376);
        cache[5633] = decodeString(-627, -5137);
        cache[5634] = decodeString(-626, -11362);
        cache[5635] = decodeString(-625, 22130);
        cache[5636] = decodeString(-632, -26516);
        cache[5637] = decodeString(-631, 28416);
        cache[5638] = decodeString(-630, -22407);
        cache[5639] = decodeString(-629, -16509);
        cache[5640] = decodeString(-636, -673);
        cache[5641] = decodeString(-635, 23338);
        cache[5642] = decodeString(-634, -12794);
        cache[5643] = decodeString(-633, 3439);
        cache[5644] = decodeString(-640, -22352);
        cache[5645] = decodeString(-639, -24205);
        cache[5646] = decodeString(-638, 7511);
        cache[5647] = decodeString(-637, 17014);
        cache[5648] = decodeString(-612, 28185);
        cache[5649] = decodeString(-611, -29728);
        cache[5650] = decodeString(-610, -12103);
        cache[5651] = decodeString(-609, 6327);
        cache[5652] = decodeString(-616, -23664);
        cache[5653] = decodeString(-615, 15043);
        cache[5654] = decodeString(-614, -27082);
        cache[5655] = decodeString(-613, -2953);
        cache[5656] = decodeString(-620, -15615);
        cache[5657] = decodeString(-619, -25116);
        cache[5658] = decodeString(-618, -26221);
        cache[5659] = decodeString(-617, -23229);
        cache[5660] = decodeString(-624, -17655);
        cache[5661] = decodeString(-623, -29998);
        cache[5662] = decodeString(-622, 808);
        cache[5663] = decodeString(-621, 3710);
        cache[5664] = decodeString(-596, 11483);
        cache[5665] = decodeString(-595, -26566);
        cache[5666] = decodeString(-594, -26220);
        cache[5667] = decodeString(-593, 7611);
        cache[5668] = decodeString(-600, -22746);
        cache[5669] = decodeString(-599, -21745);
        cache[5670] = decodeString(-598, 29882);
        cache[5671] = decodeString(-597, -30356);
        cache[5672] = decodeString(-604, -2545);
        cache[5673] = decodeString(-603, -30844);
        cache[5674] = decodeString(-602, -23489);
        cache[5675] = decodeString(-601, 17884);
        cache[5676] = decodeString(-608, 843);
        cache[5677] = decodeString(-607, 5314);
        cache[5678] = decodeString(-606, 9595);
        cache[5679] = decodeString(-605, -10762);
        cache[5680] = decodeString(-580, -30868);
        cache[5681] = decodeString(-579, 13300);
        cache[5682] = decodeString(-578, -25323);
        cache[5683] = decodeString(-577, 24849);
        cache[5684] = decodeString(-584, -12584);
        cache[5685] = decodeString(-583, -7786);
        cache[5686] = decodeString(-582, 14585);
        cache[5687] = decodeString(-581, 2691);
        cache[5688] = decodeString(-588, 22445);
        cache[5689] = decodeString(-587, 400);
        cache[5690] = decodeString(-586, 9647);
        cache[5691] = decodeString(-585, 20714);
        cache[5692] = decodeString(-592, 12329);
        cache[5693] = decodeString(-591, 10059);
        cache[5694] = decodeString(-590, 25697);
        cache[5695] = decodeString(-589, 21425);
        cache[5696] = decodeString(-564, -1646);
        cache[5697] = decodeString(-563, 6987);
        cache[5698] = decodeString(-562, -15523);
        cache[5699] = decodeString(-561, -11499);
        cache[5700] = decodeString(-568, -30070);
        cache[5701] = decodeString(-567, 5236);
        cache[5702] = decodeString(-566, 1585);
        cache[5703] = decodeString(-565, 14438);
        cache[5704] = decodeString(-572, -11084);
        cache[5705] = decodeString(-571, 6276);
        cache[5706] = decodeString(-570, -31546);
        cache[5707] = decodeString(-569, 8873);
        cache[5708] = decodeString(-576, 3878);
        cache[5709] = decodeString(-575, -28544);
        cache[5710] = decodeString(-574, 9330);
        cache[5711] = decodeString(-573, 19901);
        cache[5712] = decodeString(-548, -17831);
        cache[5713] = decodeString(-547, 9268);
        cache[5714] = decodeString(-546, -20843);
        cache[5715] = decodeString(-545, -17856);
        cache[5716] = decodeString(-552, 20205);
        cache[5717] = decodeString(-551, -5997);
        cache[5718] = decodeString(-550, -6916);
        cache[5719] = decodeString(-549, -760);
        cache[5720] = decodeString(-556, 31106);
        cache[5721] = decodeString(-555, 7831);
        cache[5722] = decodeString(-554, -32110);
        cache[5723] = decodeString(-553, -31360);
        cache[5724] = decodeString(-560, 22278);
        cache[5725] = decodeString(-559, -1160);
        cache[5726] = decodeString(-558, -7648);
        cache[5727] = decodeString(-557, 26736);
        cache[5728] = decodeString(-532, -12795);
        cache[5729] = decodeString(-531, -23137);
        cache[5730] = decodeString(-530, -11905);
        cache[5731] = decodeString(-529, -2207);
        cache[5732] = decodeString(-536, 13561);
        cache[5733] = decodeString(-535, 11436);
        cache[5734] = decodeString(-534, -10982);
        cache[5735] = decodeString(-533, 19128);
        cache[5736] = decodeString(-540, 18751);
        cache[5737] = decodeString(-539, -8878);
        cache[5738] = decodeString(-538, -26301);
        cache[5739] = decodeString(-537, -19656);
        cache[5740] = decodeString(-544, 8936);
        cache[5741] = decodeString(-543, 23749);
        cache[5742] = decodeString(-542, 25103);
        cache[5743] = decodeString(-541, -9521);
        cache[5744] = decodeString(-516, -9626);
        cache[5745] = decodeString(-515, 19131);
        cache[5746] = decodeString(-514, -30777);
        cache[5747] = decodeString(-513, 9634);
        cache[5748] = decodeString(-520, -11087);
        cache[5749] = decodeString(-519, 22071);
        cache[5750] = decodeString(-518, 31512);
        cache[5751] = decodeString(-517, 4821);
        cache[5752] = decodeString(-524, 25872);
        cache[5753] = decodeString(-523, -10271);
        cache[5754] = decodeString(-522, -27604);
        cache[5755] = decodeString(-521, -27307);
        cache[5756] = decodeString(-528, 30848);
        cache[5757] = decodeString(-527, 13331);
        cache[5758] = decodeString(-526, 7137);
        cache[5759] = decodeString(-525, -12504);
        cache[5760] = decodeString(-756, -26030);
        cache[5761] = decodeString(-755, 18006);
        cache[5762] = decodeString(-754, 24677);
        cache[5763] = decodeString(-753, 10220);
        cache[5764] = decodeString(-760, -17759);
        cache[5765] = decodeString(-759, -21952);
        cache[5766] = decodeString(-758, -27340);
        cache[5767] = decodeString(-757, 28432);
        cache[5768] = decodeString(-764, 20460);
        cache[5769] = decodeString(-763, -30177);
        cache[5770] = decodeString(-762, 2433);
        cache[5771] = decodeString(-761, -7863);
        cache[5772] = decodeString(-768, -31443);
        cache[5773] = decodeString(-767, -8719);
        cache[5774] = decodeString(-766, 12036);
        cache[5775] = decodeString(-765, 26284);
        cache[5776] = decodeString(-740, -18908);
        cache[5777] = decodeString(-739, -21738);
        cache[5778] = decodeString(-738, -25075);
        cache[5779] = decodeString(-737, 7588);
        cache[5780] = decodeString(-744, 19681);
        cache[5781] = decodeString(-743, -32628);
        cache[5782] = decodeString(-742, -6943);
        cache[5783] = decodeString(-741, 29658);
        cache[5784] = decodeString(-748, 3573);
        cache[5785] = decodeString(-747, 25864);
        cache[5786] = decodeString(-746, -19776);
        cache[5787] = decodeString(-745, 17305);
        cache[5788] = decodeString(-752, 19323);
        cache[5789] = decodeString(-751, -13620);
        cache[5790] = decodeString(-750, -28187);
        cache[5791] = decodeString(-749, -26020);
        cache[5792] = decodeString(-724, 5192);
        cache[5793] = decodeString(-723, -21677);
        cache[5794] = decodeString(-722, -25535);
        cache[5795] = decodeString(-721, 20058);
        cache[5796] = decodeString(-728, -18145);
        cache[5797] = decodeString(-727, -13530);
        cache[5798] = decodeString(-726, 28182);
        cache[5799] = decodeString(-725, 10095);
        cache[5800] = decodeString(-732, 10025);
        cache[5801] = decodeString(-731, 3622);
        cache[5802] = decodeString(-730, 27798);
        cache[5803] = decodeString(-729, 29942);
        cache[5804] = decodeString(-736, -6800);
        cache[5805] = decodeString(-735, 20386);
        cache[5806] = decodeString(-734, 31695);
        cache[5807] = decodeString(-733, 24514);
        cache[5808] = decodeString(-708, -22576);
        cache[5809] = decodeString(-707, 8675);
        cache[5810] = decodeString(-706, 4665);
        cache[5811] = decodeString(-705, 21925);
        cache[5812] = decodeString(-712, 10020);
        cache[5813] = decodeString(-711, 17378);
        cache[5814] = decodeString(-710, 11344);
        cache[5815] = decodeString(-709, -23698);
        cache[5816] = decodeString(-716, -7935);
        cache[5817] = decodeString(-715, 14164);
        cache[5818] = decodeString(-714, 20153);
        cache[5819] = decodeString(-713, 16693);
        cache[5820] = decodeString(-720, -14144);
        cache[5821] = decodeString(-719, -2435);
        cache[5822] = decodeString(-718, 30659);
        cache[5823] = decodeString(-717, 11109);
        cache[5824] = decodeString(-692, 1383);
        cache[5825] = decodeString(-691, 25838);
        cache[5826] = decodeString(-690, -28489);
        cache[5827] = decodeString(-689, -3422);
        cache[5828] = decodeString(-696, 11404);
        cache[5829] = decodeString(-695, 16548);
        cache[5830] = decodeString(-694, 22924);
        cache[5831] = decodeString(-693, 23324);
        cache[5832] = decodeString(-700, -14376);
        cache[5833] = decodeString(-699, 18683);
        cache[5834] = decodeString(-698, -24736);
        cache[5835] = decodeString(-697, 20201);
        cache[5836] = decodeString(-704, 24214);
        cache[5837] = decodeString(-703, -9192);
        cache[5838] = decodeString(-702, 8514);
        cache[5839] = decodeString(-701, -31285);
        cache[5840] = decodeString(-676, -5684);
        cache[5841] = decodeString(-675, -25866);
        cache[5842] = decodeString(-674, -27292);
        cache[5843] = decodeString(-673, 15546);
        cache[5844] = decodeString(-680, 6533);
        cache[5845] = decodeString(-679, 8573);
        cache[5846] = decodeString(-678, 30019);
        cache[5847] = decodeString(-677, -16016);
        cache[5848] = decodeString(-684, 13302);
        cache[5849] = decodeString(-683, 249);
        cache[5850] = decodeString(-682, 14618);
        cache[5851] = decodeString(-681, 7235);
        cache[5852] = decodeString(-688, -5722);
        cache[5853] = decodeString(-687, -2117);
        cache[5854] = decodeString(-686, -27864);
        cache[5855] = decodeString(-685, -20725);
        cache[5856] = decodeString(-660, -26180);
        cache[5857] = decodeString(-659, 26329);
        cache[5858] = decodeString(-658, -1734);
        cache[5859] = decodeString(-657, 29449);
        cache[5860] = decodeString(-664, -19191);
        cache[5861] = decodeString(-663, 15733);
        cache[5862] = decodeString(-662, 645);
        cache[5863] = decodeString(-661, -16801);
        cache[5864] = decodeString(-668, 28100);
        cache[5865] = decodeString(-667, 1852);
        cache[5866] = decodeString(-666, -1176);
        cache[5867] = decodeString(-665, 24118);
        cache[5868] = decodeString(-672, -24950);
        cache[5869] = decodeString(-671, -22919);
        cache[5870] = decodeString(-670, -22877);
        cache[5871] = decodeString(-669, 8857);
        cache[5872] = decodeString(-644, -9471);
        cache[5873] = decodeString(-643, -23615);
        // The last write is slot 5874. It ends partway through a group of 16; the remaining slots
        // of that group are not touched here.
        cache[5874] = decodeString(-642, -25060);
    }


  /**
   * Returns the class for a key pair and caches it. Class.forName runs only while the slot still
   * holds a String.
   */
  private static Class loadClass (long key1, long key2) {
    int i = resolveString (key1, key2);
    Object o = cache[i];
    try {
      if (o instanceof String) {
        o = Class.forName (classNames[i]);
        cache[i] = o;
      }
    }
    catch (Exception e) {
      throw new RuntimeException (e.toString());
    }
    return (Class) o;
  }

  /**
   * Matches only fields declared directly on clazz. The name must be equal and the field type must
   * be the identical Class object, so a subtype or supertype of type never matches.
   */
  private static Field findDeclaredField (Class clazz, String name, Class type) {
    Field[] fields = clazz.getDeclaredFields();
    for (int j = 0; j < fields.length; j++) {
      if (fields[j].getName().equals (name) && (fields[j].getType() == type)) { return fields[j]; }
    }
    return null;
  }

  /**
   * Depth-first search: clazz's own declared fields first, then each superinterface in
   * getInterfaces order, recursing before moving to the next sibling. The first match wins.
   */
  private static Field findFieldInInterfaces (Class clazz, String name, Class type) {
    Field field = findDeclaredField (clazz, name, type);
    if (null != field) { return field; }

    Class[] ifaces = clazz.getInterfaces();
    if (ifaces != null) {
      for (int i = 0; i < ifaces.length; i++) {
        field = findFieldInInterfaces (ifaces[i], name, type);
        if (null != field) { return field; }
      }
    }
    return null;
  }

  /**
   * Looks a field up by name and exact type. At each class level it checks declared fields, then
   * that level's interfaces, then moves to the superclass. The first match is cached in the slot.
   */
  public static Field getField (long key1, long key2) {
    int i = resolveString (key1, key2);
    Object o = cache[i];
    if (o instanceof String) {
      // Descriptor: owner key, field name and type key, separated by char 8; keys are base 36
      String key = classNames[i];

      // The descriptor must contain two char-8 separators. If either is missing, indexOf returns
      // -1 and substring throws.
      int n = key.indexOf (8);
      // The owner and type keys are passed with 0 as the second key, so they resolve through the
      // same table as the descriptor itself.
      Class clazz = loadClass (Long.parseLong (key.substring (0, n), 36), 0L);

      int m = key.indexOf (8, n+1);
      String name = key.substring (n+1, m);

      Class type = loadClass (Long.parseLong (key.substring (m+1), 36), 0L);

      Class clazz2 = clazz;
      for (;;) {
        Field field = findDeclaredField (clazz2, name, type);
        if (null != field) {
          cache[i] = field;
          return field;
        }

        Class[] ifaces = clazz2.getInterfaces();
        if (ifaces != null) {
          for (int j = 0; j < ifaces.length; j++) {
            field = findFieldInInterfaces (ifaces[j], name, type);
            if (null != field) {
              cache[i] = field;
              return field;
            }
          }
        }

        // The loop ends only once java.lang.Object itself has been searched. A null superclass
        // does not end it.
        if (clazz2.getName().equals ("java.lang.Object")) {
          break;
        }

        // getSuperclass is null for interfaces and primitives. In that case the search continues
        // from the class loaded under the fixed key, so it still reaches the Object check above.
        clazz2 = clazz2.getSuperclass();
        if (null == clazz2) {
          clazz2 = loadClass (84975540418946L, 0L);
        }
      }

      // Reached only when no level matched. The message lists owner, type and name, in that order.
      StringBuffer sb = new StringBuffer();
      sb.append ("NoSuchFieldException in ").append (clazz.getName()).append (' ')
          .append (type.getName()).append (' ').append (name);
      throw new RuntimeException (sb.toString());
    }
    return (Field) o;
  }

  /**
   * Matches only methods declared directly on clazz, by equal name, identical return type, the
   * same parameter count and identical parameter classes in order. No widening or boxing is
   * applied.
   */
  private static Method findDeclaredMethod (Class clazz, String name, Class type,
                                            int nargs, Class[] argtypes) {
    Method[] mhods = clazz.getDeclaredMethods();
    for (int j = 0; j < mhods.length; j++) {
      if ((mhods[j].getName().equals (name)) && (mhods[j].getReturnType() == type)) {
        Class[] mtypes = mhods[j].getParameterTypes();
        // Checking the length first keeps argtypes[k] within bounds, since argtypes may hold more
        // than nargs entries.
        if (mtypes.length == nargs) {
          boolean equal = true;
          for (int k = 0; k < nargs; k++) {
            if (mtypes[k] != argtypes[k]) { equal = false; break; }
          }
          if (equal) { return mhods[j]; }
        }
      }
    }
    return null;
  }

  /**
   * Depth-first over superinterfaces, in the same order as findFieldInInterfaces.
   */
  private static Method findMethodInInterfaces (Class clazz, String name, Class type,
                                                int nargs, Class[] argtypes) {
    Method method = findDeclaredMethod (clazz, name, type, nargs, argtypes);
    if (null != method) { return method; }

    Class[] ifaces = clazz.getInterfaces();
    if (ifaces != null) {
      for (int i = 0; i < ifaces.length; i++) {
        Method mhod = findMethodInInterfaces
          (ifaces[i], name, type, nargs, argtypes);
        if (null != mhod) { return mhod; }
      }
    }
    return null;
  }

  /**
   * Resolves a method by owner, name, parameter types and return type. Declared methods along the
   * whole superclass chain are checked before any interface, and the first match is cached.
   */
  public static Method getMethod (long key1, long key2) {
    int i = resolveString (key1, key2);
    Object o = cache[i];
    if (o instanceof String) {
      // Descriptor: owner key, method name, parameter type keys and return type key,
      // separated by char 8; keys are base 36
      String key = classNames[i];
      int k = key.indexOf (8);
      int m = key.indexOf (8, k+1);

      Class clazz = loadClass (Long.parseLong (key.substring (0, k), 36), 0L);
      String name = key.substring (k+1, m);

      // count becomes the number of char-8 separators after the name. Every type key must end with
      // a separator, because the loop below takes each segment up to its next separator. Example:
      // "A\bf\bX\bY\bR\b" has separators after X, Y and R, giving count 3, argtypes X and Y, and
      // return type R.
      int count=-1;
      Class rtype = null;
      int n = 0;
      int l = m;
      do {
        count++;
        n=l+1;
      } while ((l=key.indexOf (8, n)) > -1);
      // The last key is the return type, so argtypes has count-1 entries. A descriptor with no
      // type keys gives count 0, and the array size of -1 throws.
      Class[] argtypes = new Class[count-1];
      n = m+1;
      // Every key is loaded, parameters and return type alike. When the loop ends, rtype holds the
      // class of the last key.
      for (int i1 = 0; i1 < count; i1++) {
        m = key.indexOf (8, n);
        String tname = key.substring (n, m);
        // A key without a trailing separator makes m equal -1 here, and substring throws.
        rtype = loadClass (Long.parseLong (tname, 36), 0L);
        if (i1 < argtypes.length) { argtypes[i1] = rtype; }
        n = m+1;
      }

      // First pass: declared methods only, walking up to java.lang.Object.
      Class clazz2 = clazz;
      for (;;) {
        Method method = findDeclaredMethod
          (clazz2, name, rtype, argtypes.length, argtypes);
        if (null != method) {
          cache[i] = method;
          return method;
        }
        if (clazz2.getName().equals ("java.lang.Object")) {
          break;
        }

        clazz2 = clazz2.getSuperclass();
        // A null superclass ends this pass. The class for the fixed key is still loaded and
        // cached, but the search stops here.
        if (null == clazz2) {
          loadClass (84975540418946L, 0L);
          break;
        }
      }

      // Second pass: the interfaces of each class level, from the owner up to java.lang.Object.
      // Interface methods are therefore considered only after every superclass has missed.
      clazz2 = clazz;
      for (;;) {
        Class[] ifaces = clazz2.getInterfaces();
        if (ifaces != null) {
          for (int j = 0; j < ifaces.length; j++) {
            Method method = findMethodInInterfaces
              (ifaces[j], name, rtype, argtypes.length, argtypes);
            if (null != method) {
              cache[i] = method;
              return method;
            }
          }
        }

        if (clazz2.getName().equals ("java.lang.Object")) {
          break;
        }

        // As in getField, a null superclass continues from the class for the fixed key instead of
        // ending the walk.
        clazz2 = clazz2.getSuperclass();
        if (null == clazz2) {
          clazz2 = loadClass (84975540418946L, 0L);
        }
      }

      // The message format is owner, return type, name, then the parameter types comma-separated
      // in parentheses.
      StringBuffer sb = new StringBuffer();
      sb.append ("NoSuchMethodException in ").append (clazz.getName()).append (' ')
          .append (rtype.getName()).append (' ').append (name).append ('(');
      for (int i1 = 0; i1 < argtypes.length; ) {
        sb.append (argtypes[i1].getName());
        if (++i1 < argtypes.length) { sb.append (", "); }
      }
      sb.append (')');
      throw new RuntimeException (sb.toString());
    }
    return (Method) o;
  }

  /**
   * The packArgs overloads box primitive arguments into an Object array in the order given, as
   * needed for a reflective argument list. There is one overload per parameter-type sequence, so a
   * call site binds by its exact static types.
   */
  public static Object[] packArgs (Object v0) {
    return new Object[] {v0};
  }

  public static Object[] packArgs (Object v0, long v) {
    return new Object[] {v0, v};
  }

  public static Object[] packArgs (long v, Object v0) {
    return new Object[] {v, v0};
  }

  public static Object[] packArgs (long v) {
    return new Object[] {v};
  }

  /**
   * Returns a new empty array on every call.
   */
  public static Object[] packNoArgs () {
    return new Object[] {};
  }

  public static Object[] packArgs (Object v0, Object v1) {
    return new Object[] {v0, v1};
  }

  public static Object[] packArgs (int v) {
    return new Object[] {v};
  }

  public static Object[] packArgs (boolean v0) {
    return new Object[] {v0};
  }

  public static Object[] packArgs (Object v0, long v, Object v1, Object v2, Object v3,
                                   Object v4) {
    return new Object[] {v0, v, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, long v) {
    return new Object[] {v0, v1, v2, v};
  }

  public static Object[] packArgs (Object v0, Object v1, long v) {
    return new Object[] {v0, v1, v};
  }

  public static Object[] packArgs (long v, char v0, int v1, char v2) {
    return new Object[] {v, v0, v1, v2};
  }

  public static Object[] packArgs (long v, Object v0, Object v1) {
    return new Object[] {v, v0, v1};
  }

  public static Object[] packArgs (char v, int v0, char v1, Object v2) {
    return new Object[] {v, v0, v1, v2};
  }

  public static Object[] packArgs (char v, int v0, char v1) {
    return new Object[] {v, v0, v1};
  }

  public static Object[] packArgs (Object v0, long v, Object v1, Object v2) {
    return new Object[] {v0, v, v1, v2};
  }

  public static Object[] packArgs (Object v0, long v, Object v1) {
    return new Object[] {v0, v, v1};
  }

  public static Object[] packArgs (char v, int v0, Object v1, char v2, Object v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (char v, Object v0, Object v1, int v2, char v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (char v, Object v0, int v1, char v2) {
    return new Object[] {v, v0, v1, v2};
  }

  public static Object[] packArgs (Object v0, char v, int v1, char v2) {
    return new Object[] {v0, v, v1, v2};
  }

  public static Object[] packArgs (boolean v0, long v) {
    return new Object[] {v0, v};
  }

  public static Object[] packArgs (Object v0, boolean v) {
    return new Object[] {v0, v};
  }

  public static Object[] packArgs (Object v0, int v, Object v1) {
    return new Object[] {v0, v, v1};
  }

  public static Object[] packArgs (Object v0, char v, int v1, char v2, Object v3) {
    return new Object[] {v0, v, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, long v, Object v3) {
    return new Object[] {v0, v1, v2, v, v3};
  }

  public static Object[] packArgs (char v, int v0, Object v1, Object v2, Object v3,
                                   char v4) {
    return new Object[] {v, v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (long v, long v0, Object v1) {
    return new Object[] {v, v0, v1};
  }

  public static Object[] packArgs (char v, Object v0, int v1, char v2, Object v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (long v, Object v0, Object v1, Object v2, Object v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, boolean v1, long v2, boolean v3) {
    return new Object[] {v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, long v1, boolean v2) {
    return new Object[] {v0, v1, v2};
  }

  public static Object[] packArgs (Object v0, char v, int v1, char v2, boolean v3,
                                   boolean v4) {
    return new Object[] {v0, v, v1, v2, v3, v4};
  }

  public static Object[] packArgs (char v, int v0, char v1, Object v2, Object v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (long v0, Object v1, boolean v2) {
    return new Object[] {v0, v1, v2};
  }

  public static Object[] packArgs (long v, boolean v0) {
    return new Object[] {v, v0};
  }

  public static Object[] packArgs (char v, int v0, boolean v1, char v2) {
    return new Object[] {v, v0, v1, v2};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, Object v3, long v,
                                   Object v4) {
    return new Object[] {v0, v1, v2, v3, v, v4};
  }

  public static Object[] packArgs (boolean v0, long v, Object v1) {
    return new Object[] {v0, v, v1};
  }

  public static Object[] packArgs (Object v0, boolean v, char v1, int v2, char v3) {
    return new Object[] {v0, v, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, long v1, boolean v2, boolean v3) {
    return new Object[] {v0, v1, v2, v3};
  }

  public static Object[] packArgs (int v, int v0) {
    return new Object[] {v, v0};
  }

  public static Object[] packArgs (Object v0, Object v1, long v, Object v2) {
    return new Object[] {v0, v1, v, v2};
  }

  public static Object[] packArgs (Object v0, char v, int v1, Object v2, char v3,
                                   Object v4) {
    return new Object[] {v0, v, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, long v, int v1, Object v2, long v3) {
    return new Object[] {v0, v, v1, v2, v3};
  }

  public static Object[] packArgs (char v, int v0, Object v1, char v2) {
    return new Object[] {v, v0, v1, v2};
  }

  public static Object[] packArgs (char v, Object v0, Object v1, int v2, Object v3,
                                   char v4) {
    return new Object[] {v, v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, char v3, Object v4,
                                   int v5, Object v6, char v7, Object v8, long v,
                                   boolean v9) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6, v7, v8, v, v9};
  }

  public static Object[] packArgs (Object v0, Object v1, int v2, Object v3, long v4,
                                   Object v5, long v6) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6};
  }

  public static Object[] packArgs (Object v0, Object v1, int v2, Object v3, long v4,
                                   Object v5, long v6, Object v7) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6, v7};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, long v3, int v4) {
    return new Object[] {v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, long v1, Object v2, boolean v3, Object v4) {
    return new Object[] {v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, char v, Object v1, int v2, char v3) {
    return new Object[] {v0, v, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, Object v1, char v2, Object v3, Object v4,
                                   int v5, Object v6, char v7, Object v8) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6, v7, v8};
  }

  public static Object[] packArgs (char v0, int v1, char v2, Object v3, Object v4,
                                   Object v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, Object v1, char v2, int v3, int v4,
                                   char v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, Object v3, int v4,
                                   long v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, Object v1, char v2, Object v3, int v4,
                                   char v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, Object v1, char v2, int v3, Object v4,
                                   char v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (char v0, int v1, char v2, Object v3, int v4) {
    return new Object[] {v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, char v, int v1, Object v2, Object v3,
                                   char v4) {
    return new Object[] {v0, v, v1, v2, v3, v4};
  }

  public static Object[] packArgs (long v, Object v0, Object v1, int v2, Object v3,
                                   long v4, int v5) {
    return new Object[] {v, v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, Object v1, long v, int v2, Object v3,
                                   long v4, Object v5) {
    return new Object[] {v0, v1, v, v2, v3, v4, v5};
  }

  public static Object[] packArgs (long v, Object v0, Object v1, Object v2, Object v3,
                                   Object v4) {
    return new Object[] {v, v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, Object v1, char v2, Object v3, int v4,
                                   Object v5, Object v6, char v7, Object v8) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6, v7, v8};
  }

  public static Object[] packArgs (long v, Object v0, Object v1, Object v2) {
    return new Object[] {v, v0, v1, v2};
  }

  public static Object[] packArgs (boolean v0, boolean v1, boolean v2, int v) {
    return new Object[] {v0, v1, v2, v};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, Object v3) {
    return new Object[] {v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, boolean v1, long v2) {
    return new Object[] {v0, v1, v2};
  }

  public static Object[] packArgs (long v0, Object v1, Object v2, long v3, Object v4,
                                   Object v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, long v1, Object v2, long v3, long v4,
                                   Object v5, Object v6, Object v7) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6,
                         v7};
  }

  public static Object[] packArgs (Object v0, long v1, long v2, Object v3, Object v4,
                                   int v5, Object v6, Object v7, Object v8) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6, v7,
                         v8};
  }

  public static Object[] packArgs (Object v0, int v) {
    return new Object[] {v0, v};
  }

  public static Object[] packArgs (Object v0, long v1, long v2, Object v3) {
    return new Object[] {v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, long v1, long v2) {
    return new Object[] {v0, v1, v2};
  }

  public static Object[] packArgs (Object v0, Object v1, boolean v2, long v3, Object v4,
                                   Object v5, Object v6) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6};
  }

  public static Object[] packArgs (boolean v0, Object v1, long v) {
    return new Object[] {v0, v1, v};
  }

  public static Object[] packArgs (Object v0, boolean v1, Object v2, Object v3, long v4) {
    return new Object[] {v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (char v, int v0, Object v1, Object v2, char v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (char v, boolean v0, int v1, char v2) {
    return new Object[] {v, v0, v1, v2};
  }

  public static Object[] packArgs (int v0, long v1) {
    return new Object[] {v0, v1};
  }

  public static Object[] packArgs (char v, Object v0, Object v1, int v2, char v3, Object v4) {
    return new Object[] {v, v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, Object v1, int v2, boolean v3, long v4,
                                   boolean v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (int v, Object v0) {
    return new Object[] {v, v0};
  }

  public static Object[] packArgs (Object v0, Object v1, long v2, boolean v3) {
    return new Object[] {v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, char v, int v1, char v2, Object v3,
                                   Object v4) {
    return new Object[] {v0, v, v1, v2, v3, v4};
  }

  public static Object[] packArgs (boolean v0, boolean v1) {
    return new Object[] {v0, v1};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, long v3, boolean v4,
                                   long v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, long v, Object v1, Object v2, Object v3) {
    return new Object[] {v0, v, v1, v2, v3};
  }

  public static Object[] packArgs (boolean v0, char v, int v1, char v2, boolean v3) {
    return new Object[] {v0, v, v1, v2, v3};
  }

  public static Object[] packArgs (boolean v0, boolean v1, long v) {
    return new Object[] {v0, v1, v};
  }

  public static Object[] packArgs (Object v0, boolean v1, long v2, Object v3) {
    return new Object[] {v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, Object v1, char v2, int v3, char v4) {
    return new Object[] {v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (long v, int v0) {
    return new Object[] {v, v0};
  }

  public static Object[] packArgs (long v, Object v0, Object v1, Object v2, boolean v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2) {
    return new Object[] {v0, v1, v2};
  }

  public static Object[] packArgs (char v, Object v0, int v1, Object v2, char v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, Object v3, long v) {
    return new Object[] {v0, v1, v2, v3, v};
  }

  public static Object[] packArgs (char v, int v0, Object v1, Object v2, char v3, Object v4) {
    return new Object[] {v, v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (long v, Object v0, Object v1, Object v2, boolean v3,
                                   Object v4, boolean v5, Object v6, boolean v7) {
    return new Object[] {v, v0, v1, v2, v3, v4, v5, v6,
                         v7};
  }

  public static Object[] packArgs (long v, long v0, long v1) {
    return new Object[] {v, v0, v1};
  }

  /**
   * Same shape as packArgs(long, long): two boxed longs in order.
   */
  public static Object[] getMethodArgs (long v, long v0) {
    return new Object[] {v, v0};
  }

  public static Object[] packArgs (char v0, long v1, int v2, char v3) {
    return new Object[] {v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, long v, Object v3,
                                   Object v4, Object v5) {
    return new Object[] {v0, v1, v2, v, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, long v1, Object v2, Object v3, Object v4,
                                   int v5, Object v6, long v7) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6, v7};
  }

  public static Object[] packArgs (Object v0, Object v1, boolean v) {
    return new Object[] {v0, v1, v};
  }

  public static Object[] packArgs (long v0, Object v1, Object v2, boolean v3, Object v4) {
    return new Object[] {v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, Object v1, boolean v2, char v3, Object v4,
                                   int v5, char v6) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, boolean v3, long v4) {
    return new Object[] {v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (Object v0, Object v1, long v2, boolean v3, Object v4,
                                   Object v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, boolean v1, Object v2, boolean v3, long v4,
                                   Object v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, long v1, boolean v2, Object v3, Object v4,
                                   boolean v5, Object v6) {
    return new Object[] {v0, v1, v2, v3, v4, v5, v6};
  }

  public static Object[] packArgs (char v, boolean v0, boolean v1, Object v2, int v3,
                                   char v4) {
    return new Object[] {v, v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (boolean v0, boolean v1, boolean v2, long v) {
    return new Object[] {v0, v1, v2, v};
  }

  public static Object[] packArgs (char v, int v0, boolean v1, Object v2, char v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (long v, boolean v0, Object v1, Object v2, Object v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (char v, int v0, Object v1, char v2, Object v3,
                                   Object v4, Object v5, boolean v6) {
    return new Object[] {v, v0, v1, v2, v3, v4, v5, v6};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, int v, Object v3,
                                   long v4, long v5) {
    return new Object[] {v0, v1, v2, v, v3, v4, v5};
  }

  public static Object[] packArgs (Object v0, boolean v, Object v1) {
    return new Object[] {v0, v, v1};
  }

  public static Object[] packArgs (long v, Object v0, long v1) {
    return new Object[] {v, v0, v1};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, long v, Object v3,
                                   boolean v4, Object v5, Object v6, Object v7,
                                   Object v8, Object v9) {
    return new Object[] {v0, v1, v2, v, v3, v4, v5, v6,
                         v7, v8, v9};
  }

  public static Object[] packArgs (Object v0, char v, Object v1, int v2, Object v3,
                                   char v4) {
    return new Object[] {v0, v, v1, v2, v3, v4};
  }

  public static Object[] packArgs (char v, Object v0, int v1, Object v2, char v3,
                                   Object v4) {
    return new Object[] {v, v0, v1, v2, v3, v4};
  }

  public static Object[] packArgs (char v, int v0, Object v1, char v2, boolean v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, long v1, Object v2, boolean v3) {
    return new Object[] {v0, v1, v2, v3};
  }

  public static Object[] packArgs (Object v0, Object v1, Object v2, char v3, int v4,
                                   char v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (char v0, Object v1, int v2, char v3, Object v4,
                                   boolean v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  public static Object[] packArgs (long v, Object v0, int v1) {
    return new Object[] {v, v0, v1};
  }

  public static Object[] packArgs (char v, Object v0, int v1, char v2, int v3) {
    return new Object[] {v, v0, v1, v2, v3};
  }


  // Boxes the given values into an argument array, in order.
  public static Object[] pack(Object first, int second, int third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(Object first, Object second, Object third, boolean fourth) {
    return new Object[]{first, second, third, fourth};
  }

  /**
   * This behaves the same as the pack overloads; only the name differs.
   */
  public static Object[] packArgs(Object first, char second, int third, Object fourth, char fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] pack(boolean first, Object second, Object third, long fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(Object first, Object second, long third, boolean fourth, Object fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(long first, Object second, Object third, boolean fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(Object first, Object second, Object third, long fourth, Object fifth, Object sixth, Object seventh, boolean eighth) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh, eighth};
  }

  public static Object[] pack(Object first, Object second, Object third, long fourth, Object fifth, Object sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] pack(Object first, Object second, long third, Object fourth, Object fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(char first, Object second, Object third, int fourth, Object fifth, Object sixth, char seventh, boolean eighth) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh, eighth};
  }

  public static Object[] pack(Object first, Object second, int third, long fourth, int fifth, boolean sixth, Object seventh) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh};
  }

  public static Object[] pack(Object first, int second, long third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(Object first, Object second, Object third, Object fourth, int fifth, boolean sixth, Object seventh) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh};
  }

  public static Object[] pack(long first, Object second, char third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(Object first, char second, Object third, int fourth, char fifth, Object sixth, Object seventh) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh};
  }

  public static Object[] pack(Object first, long second, int third, int fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(long first, boolean second, Object third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(Object first, long second, int third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(long first, Object second, int third, int fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(long first, char second) {
    return new Object[]{first, second};
  }

  public static Object[] pack(Object first, Object second, int third, int fourth, int fifth, int sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] pack(Object first, int second, Object third, int fourth, int fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(Object first, byte second) {
    return new Object[]{first, second};
  }

  public static Object[] pack(Object first, int second, int third, byte fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(Object first, int second, int third, long fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(Object first, int second, long third, int fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(int first, Object second, char third, int fourth, char fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(long first, int second, Object third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(int first, long second, Object third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(int first, char second, int third, Object fourth, char fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(int first, Object second, Object third) {
    return new Object[]{first, second, third};
  }

  /**
   * This boxes in the given order, like pack. The boolean becomes a Boolean and the long becomes a
   * Long.
   */
  public static Object[] packArgs(Object first, Object second, boolean third, long fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(char first, Object second, boolean third, int fourth, char fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(char first, int second, Object third, char fourth, int fifth, int sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  /**
   * This boxes in the given order, like pack. Both char arguments become Character values.
   */
  public static Object[] packArgs(char first, int second, Object third, int fourth, Object fifth, char sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] pack(int first, int second, int third, char fourth, int fifth, char sixth, Object seventh) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh};
  }

  public static Object[] pack(int first, Object second, Object third, Object fourth, long fifth, int sixth, Object seventh) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh};
  }

  public static Object[] pack(int first, Object second, long third, Object fourth, Object fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(int first, char second, int third, Object fourth, int fifth, char sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] pack(int first, char second, int third, Object fourth, Object fifth, int sixth, char seventh) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh};
  }

  public static Object[] pack(long first, int second, Object third, Object fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(long first, int second, Object third, int fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(int first, Object second, long third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(int first, Object second, long third, int fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(long first, int second, int third, int fourth, Object fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(int first, Object second, Object third, long fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(int first, char second, int third, char fourth, Object fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(int first, long second, int third, int fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(int first, int second, int third, Object fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(char first, int second, char third, char fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(boolean first, int second, long third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(boolean first, int second, Object third, long fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(long first, int second, int third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(int first, Object second, int third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(Object first, Object second, int third, long fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(char first, int second, Object third, int fourth, char fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(char first, int second, char third, int fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(long first, Object second, byte third) {
    return new Object[]{first, second, third};
  }

  /**
   * This is the widest overload, returning nine elements in parameter order. The byte becomes a
   * Byte and each char becomes a Character.
   */
  public static Object[] pack(boolean first, char second, int third, Object fourth, int fifth, int sixth, int seventh, char eighth, byte ninth) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh, eighth, ninth};
  }

  public static Object[] pack(char first, Object second, int third, char fourth, int fifth, int sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] pack(byte first, long second) {
    return new Object[]{first, second};
  }

  public static Object[] pack(int first, int second, int third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(Object first, long second, int third, Object fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(long first, Object second, int third, long fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(Object first, int second, long third, int fourth, Object fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(char first, Object second, int third, int fourth, char fifth, int sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] pack(Object first, long second, int third, int fourth, Object fifth, int sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] pack(int first, Object second, Object third, Object fourth) {
    return new Object[]{first, second, third, fourth};
  }

  // Decodes the encoded string in the selected slot once and caches the interned result.
  private static String decodeString(int startIndex, int index) {
    // The slot is the low 16 bits of startIndex XOR 0xFFFFEB8C, so it always lies in 0..65535. For
    // example, startIndex 0xFFFFEB8C maps to slot 0. A slot at or past the length of
    // encodedStrings throws ArrayIndexOutOfBoundsException.
    int idx = (startIndex ^ 0xFFFFEB8C) & 0xFFFF;
    // Decoding is lazy and unsynchronized. Two threads may both decode the same slot, but they
    // compute the same text and intern it, so either write leaves an equal, identical reference.
    if (decodedStrings[idx] == null) {
      // toCharArray gives a fresh array, so the XOR below never alters encodedStrings. An empty
      // encoded string fails at chars[0] with ArrayIndexOutOfBoundsException.
      char[] chars = encodedStrings[idx].toCharArray();
      int initialOffset;
      // Only the low 8 bits of the first still-encoded char choose the salt. Values 0..254 have
      // their own case and 255 falls to default, so every salt lies in 0..255.
      switch (chars[0] & 0xFF) {
        case 0:
          initialOffset = 222;
          break;
        case 1:
          initialOffset = 103;
          break;
        case 2:
          initialOffset = 71;
          break;
        case 3:
          initialOffset = 199;
          break;
        case 4:
          initialOffset = 196;
          break;
        case 5:
          initialOffset = 157;
          break;
        case 6:
          initialOffset = 77;
          break;
        case 7:
          initialOffset = 64;
          break;
        case 8:
          initialOffset = 84;
          break;
        case 9:
          initialOffset = 20;
          break;
        case 10:
          initialOffset = 247;
          break;
        case 11:
          initialOffset = 89;
          break;
        case 12:
          initialOffset = 202;
          break;
        case 13:
          initialOffset = 159;
          break;
        case 14:
          initialOffset = 131;
          break;
        case 15:
          initialOffset = 167;
          break;
        case 16:
          initialOffset = 100;
          break;
        case 17:
          initialOffset = 75;
          break;
        case 18:
          initialOffset = 253;
          break;
        case 19:
          initialOffset = 102;
          break;
        case 20:
          initialOffset = 90;
          break;
        case 21:
          initialOffset = 129;
          break;
        case 22:
          initialOffset = 62;
          break;
        case 23:
          initialOffset = 14;
          break;
        case 24:
          initialOffset = 33;
          break;
        case 25:
          initialOffset = 168;
          break;
        case 26:
          initialOffset = 187;
          break;
        case 27:
          initialOffset = 165;
          break;
        case 28:
          initialOffset = 251;
          break;
        case 29:
          initialOffset = 45;
          break;
        case 30:
          initialOffset = 115;
          break;
        case 31:
          initialOffset = 185;
          break;
        case 32:
          initialOffset = 82;
          break;
        case 33:
          initialOffset = 34;
          break;
        case 34:
          initialOffset = 6;
          break;
        case 35:
          initialOffset = 239;
          break;
        case 36:
          initialOffset = 0;
          break;
        case 37:
          initialOffset = 182;
          break;
        case 38:
          initialOffset = 142;
          break;
        case 39:
          initialOffset = 17;
          break;
        case 40:
          initialOffset = 43;
          break;
        case 41:
          initialOffset = 124;
          break;
        case 42:
          initialOffset = 111;
          break;
        case 43:
          initialOffset = 108;
          break;
        case 44:
          initialOffset = 118;
          break;
        case 45:
          initialOffset = 123;
          break;
        case 46:
          initialOffset = 233;
          break;
        case 47:
          initialOffset = 250;
          break;
        case 48:
          initialOffset = 39;
          break;
        case 49:
          initialOffset = 175;
          break;
        case 50:
          initialOffset = 59;
          break;
        case 51:
          initialOffset = 16;
          break;
        case 52:
          initialOffset = 177;
          break;
        case 53:
          initialOffset = 53;
          break;
        case 54:
          initialOffset = 49;
          break;
        case 55:
          initialOffset = 219;
          break;
        case 56:
          initialOffset = 194;
          break;
        case 57:
          initialOffset = 255;
          break;
        case 58:
          initialOffset = 153;
          break;
        case 59:
          initialOffset = 197;
          break;
        case 60:
          initialOffset = 245;
          break;
        case 61:
          initialOffset = 30;
          break;
        case 62:
          initialOffset = 223;
          break;
        case 63:
          initialOffset = 72;
          break;
        case 64:
          initialOffset = 2;
          break;
        case 65:
          initialOffset = 120;
          break;
        case 66:
          initialOffset = 88;
          break;
        case 67:
          initialOffset = 92;
          break;
        case 68:
          initialOffset = 201;
          break;
        case 69:
          initialOffset = 26;
          break;
        case 70:
          initialOffset = 130;
          break;
        case 71:
          initialOffset = 166;
          break;
        case 72:
          initialOffset = 117;
          break;
        case 73:
          initialOffset = 227;
          break;
        case 74:
          initialOffset = 216;
          break;
        case 75:
          initialOffset = 172;
          break;
        case 76:
          initialOffset = 47;
          break;
        case 77:
          initialOffset = 36;
          break;
        case 78:
          initialOffset = 41;
          break;
        case 79:
          initialOffset = 76;
          break;
        case 80:
          initialOffset = 106;
          break;
        case 81:
          initialOffset = 164;
          break;
        case 82:
          initialOffset = 224;
          break;
        case 83:
          initialOffset = 218;
          break;
        case 84:
          initialOffset = 83;
          break;
        case 85:
          initialOffset = 87;
          break;
        case 86:
          initialOffset = 51;
          break;
        case 87:
          initialOffset = 138;
          break;
        case 88:
          initialOffset = 74;
          break;
        case 89:
          initialOffset = 1;
          break;
        case 90:
          initialOffset = 46;
          break;
        case 91:
          initialOffset = 155;
          break;
        case 92:
          initialOffset = 101;
          break;
        case 93:
          initialOffset = 109;
          break;
        case 94:
          initialOffset = 94;
          break;
        case 95:
          initialOffset = 179;
          break;
        case 96:
          initialOffset = 11;
          break;
        case 97:
          initialOffset = 246;
          break;
        case 98:
          initialOffset = 10;
          break;
        case 99:
          initialOffset = 105;
          break;
        case 100:
          initialOffset = 208;
          break;
        case 101:
          initialOffset = 61;
          break;
        case 102:
          initialOffset = 44;
          break;
        case 103:
          initialOffset = 42;
          break;
        case 104:
          initialOffset = 137;
          break;
        case 105:
          initialOffset = 66;
          break;
        case 106:
          initialOffset = 114;
          break;
        case 107:
          initialOffset = 146;
          break;
        case 108:
          initialOffset = 252;
          break;
        case 109:
          initialOffset = 226;
          break;
        case 110:
          initialOffset = 193;
          break;
        case 111:
          initialOffset = 139;
          break;
        case 112:
          initialOffset = 213;
          break;
        case 113:
          initialOffset = 230;
          break;
        case 114:
          initialOffset = 228;
          break;
        case 115:
          initialOffset = 136;
          break;
        case 116:
          initialOffset = 126;
          break;
        case 117:
          initialOffset = 40;
          break;
        case 118:
          initialOffset = 32;
          break;
        case 119:
          initialOffset = 145;
          break;
        case 120:
          initialOffset = 21;
          break;
        case 121:
          initialOffset = 78;
          break;
        case 122:
          initialOffset = 189;
          break;
        case 123:
          initialOffset = 79;
          break;
        case 124:
          initialOffset = 119;
          break;
        case 125:
          initialOffset = 188;
          break;
        case 126:
          initialOffset = 162;
          break;
        case 127:
          initialOffset = 5;
          break;
        case 128:
          initialOffset = 116;
          break;
        case 129:
          initialOffset = 93;
          break;
        case 130:
          initialOffset = 242;
          break;
        case 131:
          initialOffset = 221;
          break;
        case 132:
          initialOffset = 171;
          break;
        case 133:
          initialOffset = 56;
          break;
        case 134:
          initialOffset = 9;
          break;
        case 135:
          initialOffset = 121;
          break;
        case 136:
          initialOffset = 191;
          break;
        case 137:
          initialOffset = 192;
          break;
        case 138:
          initialOffset = 140;
          break;
        case 139:
          initialOffset = 112;
          break;
        case 140:
          initialOffset = 176;
          break;
        case 141:
          initialOffset = 203;
          break;
        case 142:
          initialOffset = 229;
          break;
        case 143:
          initialOffset = 254;
          break;
        case 144:
          initialOffset = 198;
          break;
        case 145:
          initialOffset = 143;
          break;
        case 146:
          initialOffset = 18;
          break;
        case 147:
          initialOffset = 104;
          break;
        case 148:
          initialOffset = 81;
          break;
        case 149:
          initialOffset = 68;
          break;
        case 150:
          initialOffset = 52;
          break;
        case 151:
          initialOffset = 211;
          break;
        case 152:
          initialOffset = 97;
          break;
        case 153:
          initialOffset = 209;
          break;
        case 154:
          initialOffset = 65;
          break;
        case 155:
          initialOffset = 150;
          break;
        case 156:
          initialOffset = 241;
          break;
        case 157:
          initialOffset = 125;
          break;
        case 158:
          initialOffset = 96;
          break;
        case 159:
          initialOffset = 13;
          break;
        case 160:
          initialOffset = 31;
          break;
        case 161:
          initialOffset = 237;
          break;
        case 162:
          initialOffset = 161;
          break;
        case 163:
          initialOffset = 215;
          break;
        case 164:
          initialOffset = 234;
          break;
        case 165:
          initialOffset = 149;
          break;
        case 166:
          initialOffset = 3;
          break;
        case 167:
          initialOffset = 12;
          break;
        case 168:
          initialOffset = 144;
          break;
        case 169:
          initialOffset = 73;
          break;
        case 170:
          initialOffset = 127;
          break;
        case 171:
          initialOffset = 95;
          break;
        case 172:
          initialOffset = 200;
          break;
        case 173:
          initialOffset = 214;
          break;
        case 174:
          initialOffset = 173;
          break;
        case 175:
          initialOffset = 80;
          break;
        case 176:
          initialOffset = 238;
          break;
        case 177:
          initialOffset = 29;
          break;
        case 178:
          initialOffset = 48;
          break;
        case 179:
          initialOffset = 23;
          break;
        case 180:
          initialOffset = 85;
          break;
        case 181:
          initialOffset = 135;
          break;
        case 182:
          initialOffset = 217;
          break;
        case 183:
          initialOffset = 60;
          break;
        case 184:
          initialOffset = 19;
          break;
        case 185:
          initialOffset = 148;
          break;
        case 186:
          initialOffset = 4;
          break;
        case 187:
          initialOffset = 225;
          break;
        case 188:
          initialOffset = 122;
          break;
        case 189:
          initialOffset = 22;
          break;
        case 190:
          initialOffset = 113;
          break;
        case 191:
          initialOffset = 170;
          break;
        case 192:
          initialOffset = 25;
          break;
        case 193:
          initialOffset = 57;
          break;
        case 194:
          initialOffset = 163;
          break;
        case 195:
          initialOffset = 27;
          break;
        case 196:
          initialOffset = 190;
          break;
        case 197:
          initialOffset = 178;
          break;
        case 198:
          initialOffset = 50;
          break;
        case 199:
          initialOffset = 86;
          break;
        case 200:
          initialOffset = 107;
          break;
        case 201:
          initialOffset = 244;
          break;
        case 202:
          initialOffset = 207;
          break;
        case 203:
          initialOffset = 28;
          break;
        case 204:
          initialOffset = 38;
          break;
        case 205:
          initialOffset = 128;
          break;
        case 206:
          initialOffset = 184;
          break;
        case 207:
          initialOffset = 152;
          break;
        case 208:
          initialOffset = 69;
          break;
        case 209:
          initialOffset = 91;
          break;
        case 210:
          initialOffset = 240;
          break;
        case 211:
          initialOffset = 151;
          break;
        case 212:
          initialOffset = 235;
          break;
        case 213:
          initialOffset = 70;
          break;
        case 214:
          initialOffset = 169;
          break;
        case 215:
          initialOffset = 15;
          break;
        case 216:
          initialOffset = 158;
          break;
        case 217:
          initialOffset = 180;
          break;
        case 218:
          initialOffset = 58;
          break;
        case 219:
          initialOffset = 99;
          break;
        case 220:
          initialOffset = 243;
          break;
        case 221:
          initialOffset = 212;
          break;
        case 222:
          initialOffset = 110;
          break;
        case 223:
          initialOffset = 236;
          break;
        case 224:
          initialOffset = 98;
          break;
        case 225:
          initialOffset = 181;
          break;
        case 226:
          initialOffset = 195;
          break;
        case 227:
          initialOffset = 210;
          break;
        case 228:
          initialOffset = 160;
          break;
        case 229:
          initialOffset = 141;
          break;
        case 230:
          initialOffset = 132;
          break;
        case 231:
          initialOffset = 133;
          break;
        case 232:
          initialOffset = 231;
          break;
        case 233:
          initialOffset = 8;
          break;
        case 234:
          initialOffset = 147;
          break;
        case 235:
          initialOffset = 154;
          break;
        case 236:
          initialOffset = 55;
          break;
        case 237:
          initialOffset = 174;
          break;
        case 238:
          initialOffset = 63;
          break;
        case 239:
          initialOffset = 54;
          break;
        case 240:
          initialOffset = 205;
          break;
        case 241:
          initialOffset = 35;
          break;
        case 242:
          initialOffset = 232;
          break;
        case 243:
          initialOffset = 220;
          break;
        case 244:
          initialOffset = 183;
          break;
        case 245:
          initialOffset = 7;
          break;
        case 246:
          initialOffset = 67;
          break;
        case 247:
          initialOffset = 156;
          break;
        case 248:
          initialOffset = 24;
          break;
        case 249:
          initialOffset = 186;
          break;
        case 250:
          initialOffset = 248;
          break;
        case 251:
          initialOffset = 204;
          break;
        case 252:
          initialOffset = 206;
          break;
        case 253:
          initialOffset = 134;
          break;
        case 254:
          initialOffset = 249;
          break;
        default:
          initialOffset = 37;
          break;
      }

      // The salt is subtracted from both key bytes below. The same encoded text decodes
      // differently if its first char's low byte changes.
      int salt = initialOffset;
      // The even-position key starts as the low byte of index minus the salt, wrapped into 0..255.
      // For example, index 0x1234 with salt 100 gives 0x34 = 52, and 52 - 100 = -48, which wraps
      // to 208.
      int prv = (index & 0xFF) - salt;
      if (prv < 0) {
        prv += 256;
      }
      // The odd-position key starts as bits 8..15 of index minus the salt, wrapped into 0..255.
      // With index 0x1234 and salt 100, 0x12 = 18 becomes -82, which wraps to 174. Bits of index
      // above 16 never matter.
      int len = ((index & 0xFFFF) >>> 8) - salt;
      if (len < 0) {
        len += 256;
      }
      // Even positions and odd positions use two independent rolling keys. Position 0 is decoded
      // too, after its low byte has already chosen the salt.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          // Each key stays within 0..255, so only the low byte of a char is changed and its upper
          // 8 bits pass through as stored.
          chars[i] = (char) (chars[i] ^ prv);
          // The next even key is the current key rotated right by 3 within 8 bits, XORed with the
          // char just decoded and masked back to 0..255. Each char therefore depends on every
          // earlier char of the same parity, and one wrong char corrupts all later ones of that
          // parity. For example, key 0x01 rotates to 0x20 before the XOR.
          prv = ((prv >>> 3 | prv << (8 - 3)) ^ chars[i]) & 0xFF;
        } else {
          // Odd positions mirror the even ones, using the second key.
          chars[i] = (char) (chars[i] ^ len);
          // This follows the same rotate-right-by-3, XOR-with-decoded-char, mask-to-a-byte rule as
          // the even key, kept separately.
          len = ((len >>> 3 | len << (8 - 3)) ^ chars[i]) & 0xFF;
        }
      }
      // Interning makes every decode of equal text the same instance, so callers may compare
      // results by reference. The cached value is returned on all later calls, and the slot is
      // never decoded again.
      decodedStrings[idx] = new String(chars).intern();
    }
    return decodedStrings[idx];
  }

  // Forms of pack and packArgs that callers use and the pieces did not hold; they box their arguments in order.
  public static Object[] pack(Object first) {
    return new Object[]{first};
  }

  public static Object[] pack(long first) {
    return new Object[]{first};
  }

  public static Object[] pack(Object first, long second) {
    return new Object[]{first, second};
  }

  public static Object[] pack(Object first, Object second) {
    return new Object[]{first, second};
  }

  public static Object[] pack(char first, int second, char third, Object fourth, Object fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(Object first, char second, int third, char fourth, boolean fifth, boolean sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] packArgs(Object v0, Object v1, Object v2, Object v3, Object v4, Object v5) {
    return new Object[] {v0, v1, v2, v3, v4, v5};
  }

  // Hidden lookups: the tables behind these keys were not recovered, so they resolve nothing.
  public static Object[] args(Object... keys) {
    throw hidden();
  }

  public static Object[] noArgs() {
    throw hidden();
  }

  public static Object[] emptyArgs() {
    throw hidden();
  }

  public static Object[] longArgs(long value, long key) {
    throw hidden();
  }

  public static Object[] getArguments(long key) {
    throw hidden();
  }

  public static Method method(long key1, long key2) {
    throw hidden();
  }

  public static Field field(long key1, long key2) {
    throw hidden();
  }

  private static IllegalStateException hidden() {
    return new IllegalStateException("hidden member");
  }
}
