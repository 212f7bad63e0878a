/*
 * Declares data only, with no methods: 267 int index constants whose values all lie between 0 and
 * 64, and 33 int arrays of large id numbers. The constants serve as positions into the arrays.
 * Many constants share a value; 0 and 1 recur often. So a constant only has meaning together with
 * the array it is applied to, and the declarations do not state that pairing. The constants are
 * compile-time constants that Java copies into every class that reads them, so an edited value
 * takes effect there only after those classes are recompiled, while the arrays are read at run
 * time.
 */
package app.res.ids3;

/**
 * Attribute index constants and the attribute id tables they index into.
 */
public final class AttrIds2 {
    /**
     * attr1 is 4, so it stays in bounds only on arrays with at least five entries. Among the
     * tables below, that excludes attrArray1 and every array of one to three entries, while
     * attrArray2 (seven entries) or attrArray4 (42 entries) accept it.
     */
    public static final int attr1 = 4;
    /**
     * attr2 and attr5 are both 0, and attr3 and attr4 are both 1. Equal values name the same
     * position, not the same id, because position 0 of one table holds a different number from
     * position 0 of another.
     */
    public static final int attr2 = 0;
    public static final int attr3 = 1;
    public static final int attr4 = 1;
    public static final int attr5 = 0;
    public static final int attr6 = 2;
    public static final int attr7 = 3;
    public static final int attr8 = 5;
    public static final int attr9 = 6;
    public static final int attr10 = 1;
    public static final int attr11 = 0;
    public static final int attr12 = 2;
    public static final int attr13 = 3;
    public static final int attr14 = 5;
    public static final int attr15 = 4;
    public static final int attr16 = 6;
    /**
     * Declaration order does not follow value order: attr17 is 11 while the next three are 8, 7
     * and 9. No constant's value can be inferred from its neighbours, so read each value as
     * written.
     */
    public static final int attr17 = 11;
    public static final int attr18 = 8;
    public static final int attr19 = 7;
    public static final int attr20 = 9;
    public static final int attr21 = 10;
    public static final int attr22 = 13;
    public static final int attr23 = 12;
    public static final int attr24 = 14;
    public static final int attr25 = 16;
    public static final int attr26 = 15;
    public static final int attr27 = 0;
    public static final int attr28 = 11;
    public static final int attr29 = 4;
    public static final int attr30 = 1;
    public static final int attr31 = 2;
    public static final int attr32 = 3;
    public static final int attr33 = 5;
    public static final int attr34 = 6;
    public static final int attr35 = 8;
    public static final int attr36 = 7;
    public static final int attr37 = 9;
    public static final int attr38 = 10;
    public static final int attr39 = 15;
    public static final int attr40 = 13;
    public static final int attr41 = 12;
    public static final int attr42 = 14;
    public static final int attr43 = 16;
    /**
     * From attr44 to attr57 the values climb to 31, with 28 and 29 swapped at attr54 and attr55. A
     * value of 22 is in bounds for attrArray4, attrArray24 and attrArray32, and any value from 23
     * up for attrArray4 and attrArray32 alone.
     */
    public static final int attr44 = 18;
    public static final int attr45 = 19;
    public static final int attr46 = 20;
    public static final int attr47 = 21;
    public static final int attr48 = 22;
    public static final int attr49 = 23;
    public static final int attr50 = 24;
    public static final int attr51 = 25;
    public static final int attr52 = 26;
    public static final int attr53 = 27;
    public static final int attr54 = 29;
    public static final int attr55 = 28;
    public static final int attr56 = 30;
    public static final int attr57 = 31;
    public static final int attr58 = 6;
    public static final int attr59 = 13;
    public static final int attr60 = 0;
    public static final int attr61 = 1;
    public static final int attr62 = 1;
    public static final int attr63 = 0;
    public static final int attr64 = 2;
    public static final int attr65 = 0;
    public static final int attr66 = 1;
    public static final int attr67 = 1;
    public static final int attr68 = 2;
    public static final int attr69 = 0;
    public static final int attr70 = 0;
    public static final int attr71 = 0;
    public static final int attr72 = 2;
    public static final int attr73 = 1;
    public static final int attr74 = 3;
    public static final int attr75 = 0;
    public static final int attr76 = 7;
    public static final int attr77 = 4;
    public static final int attr78 = 5;
    public static final int attr79 = 6;
    public static final int attr80 = 1;
    public static final int attr81 = 8;
    public static final int attr82 = 9;
    public static final int attr83 = 10;
    public static final int attr84 = 0;
    public static final int attr85 = 11;
    public static final int attr86 = 12;
    public static final int attr87 = 7;
    public static final int attr88 = 2;
    public static final int attr89 = 0;
    public static final int attr90 = 14;
    public static final int attr91 = 1;
    public static final int attr92 = 20;
    public static final int attr93 = 2;
    public static final int attr94 = 16;
    public static final int attr95 = 3;
    public static final int attr96 = 4;
    public static final int attr97 = 6;
    public static final int attr98 = 1;
    public static final int attr99 = 8;
    public static final int attr100 = 1;
    public static final int attr101 = 0;
    public static final int attr102 = 0;
    public static final int attr103 = 1;
    public static final int attr104 = 2;
    public static final int attr105 = 6;
    public static final int attr106 = 3;
    public static final int attr107 = 4;
    public static final int attr108 = 5;
    public static final int attr109 = 15;
    public static final int attr110 = 7;
    public static final int attr111 = 8;
    public static final int attr112 = 19;
    public static final int attr113 = 9;
    public static final int attr114 = 0;
    public static final int attr115 = 1;
    public static final int attr116 = 0;
    public static final int attr117 = 1;
    public static final int attr118 = 1;
    public static final int attr119 = 0;
    public static final int attr120 = 0;
    public static final int attr121 = 2;
    public static final int attr122 = 1;
    public static final int attr123 = 0;
    public static final int attr124 = 17;
    public static final int attr125 = 1;
    public static final int attr126 = 2;
    public static final int attr127 = 2;
    public static final int attr128 = 0;
    public static final int attr129 = 1;
    public static final int attr130 = 0;
    public static final int attr131 = 1;
    public static final int attr132 = 3;
    public static final int attr133 = 2;
    public static final int attr134 = 4;
    public static final int attr135 = 5;
    public static final int attr136 = 0;
    public static final int attr137 = 12;
    public static final int attr138 = 10;
    public static final int attr139 = 7;
    public static final int attr140 = 11;
    public static final int attr141 = 13;
    public static final int attr142 = 15;
    public static final int attr143 = 16;
    public static final int attr144 = 18;
    public static final int attr145 = 17;
    public static final int attr146 = 19;
    /**
     * 34 can only be used on attrArray4 or attrArray32, since no other table has 35 or more
     * entries.
     */
    public static final int attr147 = 34;
    public static final int attr148 = 0;
    public static final int attr149 = 0;
    public static final int attr150 = 0;
    public static final int attr151 = 0;
    public static final int attr152 = 1;
    public static final int attr153 = 2;
    public static final int attr154 = 5;
    public static final int attr155 = 3;
    public static final int attr156 = 6;
    public static final int attr157 = 7;
    public static final int attr158 = 2;
    public static final int attr159 = 8;
    public static final int attr160 = 0;
    public static final int attr161 = 1;
    public static final int attr162 = 3;
    public static final int attr163 = 4;
    public static final int attr164 = 5;
    public static final int attr165 = 7;
    public static final int attr166 = 6;
    public static final int attr167 = 4;
    public static final int attr168 = 1;
    public static final int attr169 = 2;
    public static final int attr170 = 3;
    public static final int attr171 = 6;
    public static final int attr172 = 5;
    public static final int attr173 = 7;
    public static final int attr174 = 9;
    public static final int attr175 = 8;
    public static final int attr176 = 10;
    public static final int attr177 = 12;
    public static final int attr178 = 2;
    public static final int attr179 = 0;
    public static final int attr180 = 0;
    public static final int attr181 = 4;
    public static final int attr182 = 3;
    public static final int attr183 = 5;
    public static final int attr184 = 8;
    public static final int attr185 = 7;
    public static final int attr186 = 9;
    public static final int attr187 = 10;
    public static final int attr188 = 11;
    public static final int attr189 = 12;
    public static final int attr190 = 25;
    public static final int attr191 = 35;
    public static final int attr192 = 15;
    public static final int attr193 = 14;
    public static final int attr194 = 16;
    public static final int attr195 = 18;
    public static final int attr196 = 17;
    public static final int attr197 = 19;
    public static final int attr198 = 21;
    public static final int attr199 = 20;
    public static final int attr200 = 22;
    public static final int attr201 = 23;
    public static final int attr202 = 29;
    public static final int attr203 = 27;
    public static final int attr204 = 26;
    public static final int attr205 = 28;
    public static final int attr206 = 31;
    public static final int attr207 = 30;
    public static final int attr208 = 32;
    public static final int attr209 = 33;
    public static final int attr210 = 35;
    public static final int attr211 = 34;
    public static final int attr212 = 13;
    public static final int attr213 = 36;
    /**
     * attr213 and attr214 are both 36, and attr216 and attr237 are both 37. One position can be
     * reached through several names, and changing one of these constants leaves the others
     * pointing where they did.
     */
    public static final int attr214 = 36;
    public static final int attr215 = 38;
    public static final int attr216 = 37;
    public static final int attr217 = 39;
    public static final int attr218 = 40;
    /**
     * Values such as 42 here, 62 at attr225 and 52 at attr263 exceed 41, the last index of the
     * 42-entry attrArray4. They are in bounds only on attrArray32, whose 65 entries give positions
     * 0 to 64.
     */
    public static final int attr219 = 42;
    public static final int attr220 = 41;
    public static final int attr221 = 43;
    public static final int attr222 = 44;
    public static final int attr223 = 46;
    public static final int attr224 = 47;
    public static final int attr225 = 62;
    public static final int attr226 = 53;
    public static final int attr227 = 49;
    public static final int attr228 = 48;
    public static final int attr229 = 50;
    public static final int attr230 = 51;
    public static final int attr231 = 54;
    public static final int attr232 = 57;
    public static final int attr233 = 59;
    public static final int attr234 = 58;
    public static final int attr235 = 60;
    public static final int attr236 = 61;
    public static final int attr237 = 37;
    /**
     * 64 is the largest value in the class and exactly the last position of attrArray32. Any
     * larger value would index past every array here and throw ArrayIndexOutOfBoundsException.
     */
    public static final int attr238 = 64;
    public static final int attr239 = 63;
    public static final int attr240 = 1;
    public static final int attr241 = 0;
    public static final int attr242 = 2;
    public static final int attr243 = 41;
    public static final int attr244 = 9;
    public static final int attr245 = 9;
    public static final int attr246 = 39;
    public static final int attr247 = 45;
    public static final int attr248 = 8;
    public static final int attr249 = 5;
    public static final int attr250 = 3;
    public static final int attr251 = 4;
    public static final int attr252 = 9;
    public static final int attr253 = 32;
    public static final int attr254 = 1;
    public static final int attr255 = 24;
    public static final int attr256 = 0;
    public static final int attr257 = 1;
    public static final int attr258 = 2;
    public static final int attr259 = 14;
    public static final int attr260 = 6;
    public static final int attr261 = 40;
    public static final int attr262 = 20;
    public static final int attr263 = 52;
    public static final int attr264 = 14;
    public static final int attr265 = 6;
    public static final int attr266 = 4;
    public static final int attr267 = 33;
    /**
     * Every array holds its ids in strictly ascending order with no repeats. Because the index
     * constants point at positions, inserting, removing or reordering an entry shifts every later
     * position. It silently changes which id an existing constant selects, with no compile error.
     * attrArray1 has two entries, so only 0 and 1 are valid on it.
     */
    public static final int[] attrArray1 = {2130903618, 2130903619};
    public static final int[] attrArray2 = {2130903111, 2130903121, 2130903123, 2130903486, 2130903694, 2130903753, 2130904055};
    /**
     * Tables like this one mix eight-digit values with ten-digit ones, and the ascending order
     * puts the eight-digit values first. Here positions 0 and 1 hold 16843039 and 16843840, and
     * position 2 holds 2130903119.
     */
    public static final int[] attrArray3 = {16843039, 16843840, 2130903119, 2130903130, 2130903131, 2130903132, 2130903133, 2130903134,
            2130903136, 2130903137, 2130903138, 2130903464, 2130903765, 2130903767, 2130903768, 2130903771,
            2130903848, 2130903851};
    /**
     * attrArray4 has 42 entries: seven eight-digit values, then 35 ten-digit ones. Its valid
     * positions run from 0 to 41; for example, position 7 reads 2130903196, the first ten-digit
     * value.
     */
    public static final int[] attrArray4 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903196,
            2130903197, 2130903200, 2130903201, 2130903203, 2130903204, 2130903205, 2130903207, 2130903208,
            2130903209, 2130903210, 2130903211, 2130903212, 2130903213, 2130903218, 2130903219, 2130903220,
            2130903222, 2130903237, 2130903238, 2130903239, 2130903240, 2130903241, 2130903242, 2130903243,
            2130903392, 2130903477, 2130903489, 2130903493, 2130903829, 2130903848, 2130903851, 2130903857,
            2130903975, 2130903984};
    public static final int[] attrArray5 = {2130903195, 2130903214, 2130903215, 2130903216, 2130903845, 2130903863, 2130903864};
    public static final int[] attrArray6 = {2130903233, 2130903236};
    public static final int[] attrArray7 = {2130903234, 2130903686, 2130903846};
    public static final int[] attrArray8 = {2130903556, 2130903557};
    public static final int[] attrArray9 = {2130903128, 2130903129};
    /**
     * attrArray10 holds a single entry, equal to the first entry of attrArray9, so only position 0
     * is in bounds. The same holds for attrArray13, attrArray25, attrArray26, attrArray27 and
     * attrArray31.
     */
    public static final int[] attrArray10 = {2130903128};
    public static final int[] attrArray11 = {2130903535, 2130903625};
    public static final int[] attrArray12 = {16843017, 16843264, 2130903460};
    public static final int[] attrArray13 = {16843296};
    public static final int[] attrArray14 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903119, 2130903120,
            2130903317, 2130903380, 2130903488, 2130903490, 2130903491, 2130903492, 2130903494, 2130903495,
            2130903829, 2130903848, 2130903851, 2130903897, 2130903898};
    public static final int[] attrArray15 = {2130903194, 2130903845, 2130903864};
    public static final int[] attrArray16 = {16843277, 2130903342, 2130903343, 2130903344, 2130903345, 2130903752, 2130903815,
            2130904080, 2130904081, 2130904082};
    public static final int[] attrArray17 = {16843191, 16843192, 16843193, 16843194, 2130903519, 2130903528, 2130903529, 2130903536,
            2130903537, 2130903541};
    /**
     * attrArray18 and attrArray19 hold the same two values but are separate array objects. A
     * reference comparison between them is false, while Arrays.equals on them is true.
     */
    public static final int[] attrArray18 = {2130903172, 2130904053};
    public static final int[] attrArray19 = {2130903172, 2130904053};
    /**
     * This pair also appears near the end of attrArray3, attrArray4, attrArray14, attrArray24 and
     * attrArray32, at a different position in each table. For example, 2130903848 sits at position
     * 16 in attrArray3 but at 37 in attrArray4.
     */
    public static final int[] attrArray20 = {2130903848, 2130903851};
    public static final int[] attrArray21 = {16843958, 16844159, 2130903624};
    public static final int[] attrArray22 = {16842804, 16844159, 2130903624};
    public static final int[] attrArray23 = {2130903747, 2130903902, 2130904010};
    /**
     * The same id can sit at different positions across tables: 16843039 is at position 2 here, at
     * 4 in attrArray4 and at 0 in attrArray3 and attrArray29. A constant chosen for one table
     * cannot be reused on another.
     */
    public static final int[] attrArray24 = {16842964, 16842973, 16843039, 2130903380, 2130903470, 2130903518, 2130903520, 2130903522,
            2130903523, 2130903524, 2130903525, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532,
            2130903533, 2130903534, 2130903538, 2130903541, 2130903701, 2130903848, 2130903851};
    public static final int[] attrArray25 = {2130903686};
    public static final int[] attrArray26 = {2130903514};
    public static final int[] attrArray27 = {2130903135};
    public static final int[] attrArray28 = {2130903312, 2130903313, 2130903314, 2130903315, 2130903316, 2130903318, 2130903319,
            2130903320, 2130903321, 2130903322};
    public static final int[] attrArray29 = {16843039, 2130903077, 2130903093, 2130903116, 2130903119, 2130903120, 2130903380,
            2130903692};
    public static final int[] attrArray30 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130903448, 2130903457, 2130903945, 2130903979};
    public static final int[] attrArray31 = {2130903977};
    /**
     * attrArray32 is the longest table, with 65 entries. Its five eight-digit values occupy
     * positions 0 to 4 and its 60 ten-digit values occupy positions 5 to 64, where position 64
     * holds 2130903908.
     */
    public static final int[] attrArray32 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130903148, 2130903149, 2130903150,
            2130903151, 2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158,
            2130903323, 2130903324, 2130903325, 2130903326, 2130903327, 2130903328, 2130903384, 2130903385,
            2130903386, 2130903387, 2130903388, 2130903389, 2130903393, 2130903394, 2130903395, 2130903396,
            2130903397, 2130903398, 2130903399, 2130903402, 2130903472, 2130903473, 2130903474, 2130903475,
            2130903480, 2130903481, 2130903482, 2130903483, 2130903775, 2130903776, 2130903777, 2130903778,
            2130903779, 2130903788, 2130903789, 2130903790, 2130903797, 2130903798, 2130903799, 2130903848,
            2130903851, 2130903883, 2130903884, 2130903885, 2130903886, 2130903887, 2130903906, 2130903907,
            2130903908};
    /**
     * attrArray33 has three entries, so only positions 0 to 2 are valid. Its first value,
     * 16842804, also begins attrArray4 and attrArray22.
     */
    public static final int[] attrArray33 = {16842804, 2130903390, 2130903391};
}
