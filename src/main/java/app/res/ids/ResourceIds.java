/*
 * Defines 209 named int constants and twenty-seven int arrays, with no methods or logic, so other
 * code reads these fields by name and nothing else. Each VALUE_ field is a compile-time constant
 * that javac copies into every class that uses it, so a changed value reaches those classes only
 * after they are recompiled. Every array lists its elements in strictly ascending order with no
 * repeats. The scalars span 0 to 126, and 126 is one less than the 127 elements of ARRAY_10, the
 * longest array.
 */
package app.res.ids;

/**
 * Declared final, so no subclass can add members. No constructor is declared, so Java supplies a
 * public no-argument one, but every member is static and is reached through the class name. The
 * arrays range from a single element (ARRAY_02, ARRAY_03, ARRAY_11) to 127 elements (ARRAY_10),
 * and ARRAY_24 is next with 30.
 */
public final class ResourceIds {
	/**
	 * VALUE_001 holds 12. A caller line such as int i = ResourceIds.VALUE_001 compiles to int i =
	 * 12, so a class built before this line is edited keeps using 12 until it is rebuilt.
	 */
	public static final int VALUE_001=12;  
	/**
	 * Many names share a value: VALUE_002, VALUE_019, VALUE_020 and VALUE_022 are all 0. Code that
	 * receives one of them cannot tell which name produced it, and any two equal names used as
	 * case labels in one switch would not compile.
	 */
	public static final int VALUE_002=0;  
	public static final int VALUE_003=1;  
	public static final int VALUE_004=2;  
	public static final int VALUE_005=7;  
	public static final int VALUE_006=3;  
	public static final int VALUE_007=9;  
	public static final int VALUE_008=10;  
	public static final int VALUE_009=13;  
	public static final int VALUE_010=14;  
	public static final int VALUE_011=15;  
	public static final int VALUE_012=20;  
	public static final int VALUE_013=17;  
	public static final int VALUE_014=22;  
	public static final int VALUE_015=25;  
	public static final int VALUE_016=27;  
	public static final int VALUE_017=26;  
	public static final int VALUE_018=28;  
	public static final int VALUE_019=0;  
	public static final int VALUE_020=0;  
	public static final int VALUE_021=2;  
	public static final int VALUE_022=0;  
	public static final int VALUE_023=3;  
	public static final int VALUE_024=5;  
	public static final int VALUE_025=4;  
	public static final int VALUE_026=0;  
	public static final int VALUE_027=3;  
	public static final int VALUE_028=4;  
	public static final int VALUE_029=1;  
	public static final int VALUE_030=2;  
	public static final int VALUE_031=3;  
	public static final int VALUE_032=5;  
	public static final int VALUE_033=6;  
	public static final int VALUE_034=7;  
	public static final int VALUE_035=1;  
	public static final int VALUE_036=2;  
	public static final int VALUE_037=2;  
	public static final int VALUE_038=0;  
	public static final int VALUE_039=1;  
	public static final int VALUE_040=3;  
	/**
	 * VALUE_041 through VALUE_047 hold 0 through 6, each exactly once and in order. The next six
	 * names, VALUE_048 to VALUE_053, hold 1 to 6 with 3 and 4 swapped.
	 */
	public static final int VALUE_041=0;  
	public static final int VALUE_042=1;  
	public static final int VALUE_043=2;  
	public static final int VALUE_044=3;  
	public static final int VALUE_045=4;  
	public static final int VALUE_046=5;  
	public static final int VALUE_047=6;  
	public static final int VALUE_048=1;  
	public static final int VALUE_049=2;  
	public static final int VALUE_050=4;  
	public static final int VALUE_051=3;  
	public static final int VALUE_052=5;  
	public static final int VALUE_053=6;  
	public static final int VALUE_054=16;  
	public static final int VALUE_055=0;  
	public static final int VALUE_056=3;  
	/**
	 * VALUE_057 to VALUE_062 hold 124, 121, 122, 123, 126 and 125. Together with VALUE_195 (116),
	 * VALUE_193 (117), VALUE_206 (118), VALUE_191 (119) and VALUE_102 (120), they use each number
	 * from 116 to 126 exactly once, and no other name holds any of those numbers.
	 */
	public static final int VALUE_057=124;  
	public static final int VALUE_058=121;  
	public static final int VALUE_059=122;  
	public static final int VALUE_060=123;  
	public static final int VALUE_061=126;  
	public static final int VALUE_062=125;  
	public static final int VALUE_063=0;  
	public static final int VALUE_064=1;  
	public static final int VALUE_065=2;  
	public static final int VALUE_066=5;  
	public static final int VALUE_067=2;  
	public static final int VALUE_068=3;  
	public static final int VALUE_069=7;  
	public static final int VALUE_070=6;  
	/**
	 * VALUE_071 through VALUE_081 cover every number from 0 to 8. Two numbers appear twice: 0
	 * (VALUE_071 and VALUE_075) and 1 (VALUE_073 and VALUE_080).
	 */
	public static final int VALUE_071=0;  
	public static final int VALUE_072=2;  
	public static final int VALUE_073=1;  
	public static final int VALUE_074=3;  
	public static final int VALUE_075=0;  
	public static final int VALUE_076=7;  
	public static final int VALUE_077=4;  
	public static final int VALUE_078=5;  
	public static final int VALUE_079=6;  
	public static final int VALUE_080=1;  
	public static final int VALUE_081=8;  
	public static final int VALUE_082=0;  
	public static final int VALUE_083=0;  
	public static final int VALUE_084=1;  
	public static final int VALUE_085=9;  
	public static final int VALUE_086=2;  
	public static final int VALUE_087=0;  
	/**
	 * Neighbouring names repeat values in pairs here: VALUE_088 and VALUE_089 are both 1,
	 * VALUE_090 and VALUE_091 both 5, and VALUE_092 and VALUE_093 both 3. Each pair compares equal
	 * with ==, so replacing one name with its neighbour changes nothing at run time.
	 */
	public static final int VALUE_088=1;  
	public static final int VALUE_089=1;  
	public static final int VALUE_090=5;  
	public static final int VALUE_091=5;  
	public static final int VALUE_092=3;  
	public static final int VALUE_093=3;  
	public static final int VALUE_094=6;  
	public static final int VALUE_095=7;  
	public static final int VALUE_096=8;  
	public static final int VALUE_097=4;  
	public static final int VALUE_098=10;  
	public static final int VALUE_099=4;  
	/**
	 * From VALUE_100 to VALUE_113 the values lie between 12 and 22, except for three: VALUE_102
	 * (120), VALUE_109 (2) and VALUE_112 (4). Declaration order says nothing about numeric order,
	 * so code must compare the values themselves and not where the names sit in this list.
	 */
	public static final int VALUE_100=12;  
	public static final int VALUE_101=13;  
	public static final int VALUE_102=120;  
	public static final int VALUE_103=14;  
	public static final int VALUE_104=15;  
	public static final int VALUE_105=19;  
	public static final int VALUE_106=16;  
	public static final int VALUE_107=17;  
	public static final int VALUE_108=18;  
	public static final int VALUE_109=2;  
	public static final int VALUE_110=20;  
	public static final int VALUE_111=21;  
	public static final int VALUE_112=4;  
	public static final int VALUE_113=22;  
	public static final int VALUE_114=1;  
	public static final int VALUE_115=7;  
	public static final int VALUE_116=5;  
	public static final int VALUE_117=8;  
	public static final int VALUE_118=2;  
	public static final int VALUE_119=0;  
	public static final int VALUE_120=1;  
	/**
	 * VALUE_121 through VALUE_136 use each number from 0 to 15 exactly once, though not in order.
	 * For example, VALUE_125 is 8 while VALUE_126 is 5.
	 */
	public static final int VALUE_121=0;  
	public static final int VALUE_122=1;  
	public static final int VALUE_123=2;  
	public static final int VALUE_124=3;  
	public static final int VALUE_125=8;  
	public static final int VALUE_126=5;  
	public static final int VALUE_127=4;  
	public static final int VALUE_128=6;  
	public static final int VALUE_129=7;  
	public static final int VALUE_130=10;  
	public static final int VALUE_131=9;  
	public static final int VALUE_132=11;  
	public static final int VALUE_133=13;  
	public static final int VALUE_134=12;  
	public static final int VALUE_135=14;  
	public static final int VALUE_136=15;  
	public static final int VALUE_137=22;  
	public static final int VALUE_138=11;  
	public static final int VALUE_139=4;  
	public static final int VALUE_140=2;  
	public static final int VALUE_141=3;  
	public static final int VALUE_142=1;  
	public static final int VALUE_143=2;  
	public static final int VALUE_144=4;  
	public static final int VALUE_145=3;  
	public static final int VALUE_146=5;  
	public static final int VALUE_147=9;  
	public static final int VALUE_148=13;  
	public static final int VALUE_149=12;  
	public static final int VALUE_150=14;  
	public static final int VALUE_151=15;  
	public static final int VALUE_152=2;  
	public static final int VALUE_153=3;  
	public static final int VALUE_154=4;  
	public static final int VALUE_155=7;  
	public static final int VALUE_156=5;  
	public static final int VALUE_157=8;  
	public static final int VALUE_158=9;  
	public static final int VALUE_159=15;  
	public static final int VALUE_160=12;  
	public static final int VALUE_161=10;  
	public static final int VALUE_162=13;  
	public static final int VALUE_163=14;  
	public static final int VALUE_164=16;  
	public static final int VALUE_165=17;  
	public static final int VALUE_166=18;  
	public static final int VALUE_167=20;  
	public static final int VALUE_168=19;  
	public static final int VALUE_169=21;  
	/**
	 * Apart from VALUE_194 and the eleven values from 116 to 126, every scalar lies between 0 and
	 * 29, and VALUE_177 holds the top of that range, 29.
	 */
	public static final int VALUE_170=1;  
	public static final int VALUE_171=26;  
	public static final int VALUE_172=23;  
	public static final int VALUE_173=24;  
	public static final int VALUE_174=25;  
	public static final int VALUE_175=28;  
	public static final int VALUE_176=27;  
	public static final int VALUE_177=29;  
	public static final int VALUE_178=0;  
	public static final int VALUE_179=4;  
	public static final int VALUE_180=2;  
	public static final int VALUE_181=2;  
	public static final int VALUE_182=0;  
	public static final int VALUE_183=10;  
	public static final int VALUE_184=11;  
	public static final int VALUE_185=12;  
	public static final int VALUE_186=18;  
	public static final int VALUE_187=17;  
	public static final int VALUE_188=11;  
	public static final int VALUE_189=1;  
	public static final int VALUE_190=13;  
	public static final int VALUE_191=119;  
	public static final int VALUE_192=0;  
	public static final int VALUE_193=117;  
	/**
	 * VALUE_194 is 86, the only scalar between 30 and 115.
	 */
	public static final int VALUE_194=86;  
	public static final int VALUE_195=116;  
	public static final int VALUE_196=11;  
	public static final int VALUE_197=7;  
	public static final int VALUE_198=1;  
	public static final int VALUE_199=0;  
	public static final int VALUE_200=1;  
	public static final int VALUE_201=0;  
	public static final int VALUE_202=14;  
	public static final int VALUE_203=10;  
	public static final int VALUE_204=0;  
	public static final int VALUE_205=0;  
	public static final int VALUE_206=118;  
	public static final int VALUE_207=6;  
	public static final int VALUE_208=8;  
	/**
	 * VALUE_209 is the last scalar. The ARRAY_ fields that follow are not constant variables, so
	 * reading any VALUE_ field does not initialize this class. The first read of any ARRAY_ field
	 * does initialize it, which builds all twenty-seven arrays at once, and every later read
	 * returns those same instances.
	 */
	public static final int VALUE_209=0;  

	//index: 1  
	public static final int ARRAY_01[] = {  
		2130903110,2130903117,2130903118,2130903295,2130903296,2130903297,  
		2130903298,2130903299,2130903300,2130903338,2130903355,2130903356,  
		2130903380,2130903471,2130903478,2130903484,2130903485,2130903488,  
		2130903507,2130903526,2130903642,2130903748,2130903795,2130903807,  
		2130903808,2130903901,2130903905,2130904009,2130904021,};

	//index: 2  
	public static final int ARRAY_02[] = {  
		16842931,};

	//index: 3  
	public static final int ARRAY_03[] = {  
		16843071,};

	//index: 4  
	public static final int ARRAY_04[] = {  
		2130903110,2130903117,2130903244,2130903471,2130903905,2130904021,};

	//index: 5  
	public static final int ARRAY_05[] = {  
		16842994,2130903167,2130903168,2130903631,2130903632,2130903744,  
		2130903860,2130903862,};

	//index: 6  
	public static final int ARRAY_06[] = {  
		16843033,2130903880,2130904007,2130904008,};

	//index: 7  
	public static final int ARRAY_07[] = {  
		16843074,2130904003,2130904004,2130904005,};

	//index: 8  
	public static final int ARRAY_08[] = {  
		16842804,16843117,16843118,16843119,16843120,16843666,16843667,};

	//index: 9  
	public static final int ARRAY_09[] = {  
		16842804,2130903102,2130903103,2130903104,2130903105,2130903106,  
		2130903364,2130903365,2130903366,2130903367,2130903369,2130903370,  
		2130903371,2130903372,2130903425,2130903448,2130903457,2130903548,  
		2130903624,2130903945,2130903979,};

	//index: 10  
	public static final int ARRAY_10[] = {  
		16842839,16842926,2130903043,2130903044,2130903045,2130903046,  
		2130903047,2130903048,2130903049,2130903050,2130903051,2130903052,  
		2130903053,2130903054,2130903055,2130903057,2130903058,2130903059,  
		2130903060,2130903061,2130903062,2130903063,2130903064,2130903065,  
		2130903066,2130903067,2130903068,2130903069,2130903070,2130903071,  
		2130903072,2130903073,2130903074,2130903075,2130903079,2130903083,  
		2130903084,2130903085,2130903086,2130903101,2130903143,2130903160,  
		2130903161,2130903162,2130903163,2130903164,2130903170,2130903171,  
		2130903193,2130903202,2130903252,2130903253,2130903254,2130903255,  
		2130903256,2130903257,2130903258,2130903265,2130903266,2130903273,  
		2130903310,2130903352,2130903353,2130903354,2130903357,2130903359,  
		2130903374,2130903375,2130903377,2130903378,2130903379,2130903484,  
		2130903501,2130903627,2130903628,2130903629,2130903630,2130903633,  
		2130903634,2130903635,2130903636,2130903637,2130903638,2130903639,  
		2130903640,2130903641,2130903772,2130903773,2130903774,2130903794,  
		2130903796,2130903814,2130903816,2130903817,2130903818,2130903841,  
		2130903842,2130903843,2130903844,2130903872,2130903873,2130903912,  
		2130903956,2130903958,2130903959,2130903960,2130903962,2130903963,  
		2130903964,2130903965,2130903973,2130903974,2130904023,2130904024,  
		2130904025,2130904026,2130904056,2130904070,2130904071,2130904072,  
		2130904073,2130904074,2130904075,2130904076,2130904077,2130904078,  
		2130904079,};

	//index: 11  
	public static final int ARRAY_11[] = {  
		2130903087,};

	//index: 12  
	public static final int ARRAY_12[] = {  
		16843015,2130903165,2130903172,2130903173,};

	//index: 13  
	public static final int ARRAY_13[] = {  
		2130903097,2130903098,2130903124,2130903251,2130903368,2130903463,  
		2130903871,2130903991,};

	//index: 14  
	public static final int ARRAY_14[] = {  
		16842927,16842948,16843046,16843047,16843048,2130903356,2130903358,  
		2130903700,2130903856,};

	//index: 15  
	public static final int ARRAY_15[] = {  
		16843436,16843437,};

	//index: 16  
	public static final int ARRAY_16[] = {  
		16842766,16842960,16843156,16843230,16843231,16843232,};

	//index: 17  
	public static final int ARRAY_17[] = {  
		16842754,16842766,16842960,16843014,16843156,16843230,16843231,16843233,  
		16843234,16843235,16843236,16843237,16843375,2130903056,2130903076,2130903078,  
		2130903089,2130903294,2130903494,2130903495,2130903754,2130903854,2130904028,};

	//index: 18  
	public static final int ARRAY_18[] = {  
		16842926,16843052,16843053,16843054,16843055,16843056,16843057,2130903800,  
		2130903899,};

	//index: 19  
	public static final int ARRAY_19[] = {  
		16843126,16843465,2130903762,};

	//index: 20  
	public static final int ARRAY_20[] = {  
		2130903764,2130903770,};

	//index: 21  
	public static final int ARRAY_21[] = {  
		16842970,16843039,16843296,16843364,2130903237,2130903286,2130903347,2130903467,  
		2130903496,2130903549,2130903812,2130903813,2130903839,2130903840,2130903900,2130903909,  
		2130904062,};

	//index: 22  
	public static final int ARRAY_22[] = {  
		16842930,16843126,16843131,16843362,2130903795,};

	//index: 23  
	public static final int ARRAY_23[] = {  
		16842901,16842902,16842903,16842904,16842906,16842907,16843105,16843106,  
		16843107,16843108,16843692,16844165,2130903448,2130903457,2130903945,2130903979,};

	//index: 24  
	public static final int ARRAY_24[] = {  
		16842927,16843072,2130903166,2130903245,2130903246,2130903295,2130903296,2130903297,  
		2130903298,2130903299,2130903300,2130903642,2130903643,2130903693,2130903701,2130903745,  
		2130903746,2130903795,2130903901,2130903903,2130903904,2130904009,2130904013,2130904014,  
		2130904015,2130904016,2130904017,2130904018,2130904019,2130904020,};

	//index: 25  
	public static final int ARRAY_25[] = {  
		16842752,16842970,2130903766,2130903769,2130903989,};

	//index: 26  
	public static final int ARRAY_26[] = {  
		16842964,2130903119,2130903120,};

	//index: 27  
	public static final int ARRAY_27[] = {  
		16842960,16842994,16842995,};

}
