/*
 * Holds 121 int constants, each equal to the number in its own name, that together cover every
 * integer from 2131166074 to 2131166194 exactly once, though they are declared out of numeric
 * order. Each value is a static final int set from a literal, so it is a compile-time constant.
 * The compiler copies it into any class that reads it, so a changed value only reaches callers
 * once they are recompiled. The same property lets these values serve as switch case labels.
 */
package app.res;

/**
 * Resource identifiers of resource type 0x07.
 */
public final class DimenIds
{
    /**
     * 2131166082 is 0x7F070382 in hex. Its second-highest byte, 0x07, is the type given in the
     * class comment. Every value here lies between 0x7F07037A and 0x7F0703F2, so each has that
     * same byte. From this line through resId2131166127, the values follow the same relative order
     * as the first 53 declared in ResourceIds, each larger by 131689: for example 2131166082 -
     * 2131034393 = 131689.
     */
    public static final int resId2131166082 = 2131166082;
    /**
     * 2131166074 (0x7F07037A) is the smallest value and 2131166194 the largest, so the span holds
     * 121 numbers, one per constant. Any new constant valued inside that span would repeat an
     * existing value.
     */
    public static final int resId2131166074 = 2131166074;
    public static final int resId2131166075 = 2131166075;
    public static final int resId2131166076 = 2131166076;
    public static final int resId2131166077 = 2131166077;
    public static final int resId2131166079 = 2131166079;
    public static final int resId2131166078 = 2131166078;
    public static final int resId2131166080 = 2131166080;
    public static final int resId2131166081 = 2131166081;
    public static final int resId2131166083 = 2131166083;
    public static final int resId2131166084 = 2131166084;
    public static final int resId2131166085 = 2131166085;
    public static final int resId2131166087 = 2131166087;
    public static final int resId2131166086 = 2131166086;
    public static final int resId2131166088 = 2131166088;
    public static final int resId2131166089 = 2131166089;
    public static final int resId2131166091 = 2131166091;
    public static final int resId2131166090 = 2131166090;
    public static final int resId2131166092 = 2131166092;
    public static final int resId2131166097 = 2131166097;
    public static final int resId2131166094 = 2131166094;
    public static final int resId2131166093 = 2131166093;
    public static final int resId2131166095 = 2131166095;
    public static final int resId2131166096 = 2131166096;
    public static final int resId2131166099 = 2131166099;
    public static final int resId2131166098 = 2131166098;
    public static final int resId2131166100 = 2131166100;
    public static final int resId2131166102 = 2131166102;
    public static final int resId2131166101 = 2131166101;
    public static final int resId2131166103 = 2131166103;
    public static final int resId2131166104 = 2131166104;
    /**
     * 2131166115 is declared ahead of 2131166105 through 2131166114, so a constant's position in
     * the file says nothing about the size of its value.
     */
    public static final int resId2131166115 = 2131166115;
    public static final int resId2131166108 = 2131166108;
    public static final int resId2131166105 = 2131166105;
    public static final int resId2131166106 = 2131166106;
    public static final int resId2131166107 = 2131166107;
    public static final int resId2131166109 = 2131166109;
    public static final int resId2131166110 = 2131166110;
    public static final int resId2131166112 = 2131166112;
    public static final int resId2131166111 = 2131166111;
    public static final int resId2131166113 = 2131166113;
    public static final int resId2131166114 = 2131166114;
    public static final int resId2131166119 = 2131166119;
    public static final int resId2131166117 = 2131166117;
    public static final int resId2131166116 = 2131166116;
    public static final int resId2131166118 = 2131166118;
    public static final int resId2131166120 = 2131166120;
    public static final int resId2131166122 = 2131166122;
    public static final int resId2131166123 = 2131166123;
    public static final int resId2131166124 = 2131166124;
    public static final int resId2131166125 = 2131166125;
    public static final int resId2131166126 = 2131166126;
    public static final int resId2131166127 = 2131166127;
    public static final int resId2131166128 = 2131166128;
    public static final int resId2131166129 = 2131166129;
    public static final int resId2131166130 = 2131166130;
    public static final int resId2131166131 = 2131166131;
    public static final int resId2131166133 = 2131166133;
    public static final int resId2131166132 = 2131166132;
    public static final int resId2131166134 = 2131166134;
    public static final int resId2131166135 = 2131166135;
    /**
     * 2131166191 (0x7F0703EF) comes straight after 2131166135, skipping 2131166136 through
     * 2131166190. All of those are declared further down.
     */
    public static final int resId2131166191 = 2131166191;
    public static final int resId2131166167 = 2131166167;
    public static final int resId2131166158 = 2131166158;
    public static final int resId2131166155 = 2131166155;
    public static final int resId2131166156 = 2131166156;
    public static final int resId2131166157 = 2131166157;
    public static final int resId2131166160 = 2131166160;
    public static final int resId2131166159 = 2131166159;
    public static final int resId2131166161 = 2131166161;
    public static final int resId2131166162 = 2131166162;
    public static final int resId2131166163 = 2131166163;
    public static final int resId2131166165 = 2131166165;
    public static final int resId2131166166 = 2131166166;
    public static final int resId2131166174 = 2131166174;
    public static final int resId2131166171 = 2131166171;
    public static final int resId2131166168 = 2131166168;
    public static final int resId2131166172 = 2131166172;
    public static final int resId2131166176 = 2131166176;
    public static final int resId2131166175 = 2131166175;
    public static final int resId2131166177 = 2131166177;
    public static final int resId2131166178 = 2131166178;
    public static final int resId2131166180 = 2131166180;
    public static final int resId2131166179 = 2131166179;
    public static final int resId2131166181 = 2131166181;
    /**
     * 2131166164 sits here, well after 2131166163 and 2131166165. Checked one by one, each value
     * from 2131166154 to 2131166194 appears exactly once in this block.
     */
    public static final int resId2131166164 = 2131166164;
    public static final int resId2131166185 = 2131166185;
    public static final int resId2131166182 = 2131166182;
    public static final int resId2131166183 = 2131166183;
    public static final int resId2131166184 = 2131166184;
    public static final int resId2131166170 = 2131166170;
    public static final int resId2131166186 = 2131166186;
    public static final int resId2131166187 = 2131166187;
    public static final int resId2131166188 = 2131166188;
    public static final int resId2131166169 = 2131166169;
    public static final int resId2131166189 = 2131166189;
    public static final int resId2131166190 = 2131166190;
    public static final int resId2131166192 = 2131166192;
    public static final int resId2131166194 = 2131166194;
    public static final int resId2131166173 = 2131166173;
    /**
     * 2131166154 (0x7F0703CA) is the lowest value of the block 2131166154 to 2131166194, yet it is
     * declared near the block's end.
     */
    public static final int resId2131166154 = 2131166154;
    public static final int resId2131166193 = 2131166193;
    /**
     * 2131166121 (0x7F0703A9) fills the hole between resId2131166120 and resId2131166122, which
     * are declared far above. A gap seen in one local run is therefore not a missing value.
     */
    public static final int resId2131166121 = 2131166121;
    public static final int resId2131166138 = 2131166138;
    public static final int resId2131166139 = 2131166139;
    public static final int resId2131166140 = 2131166140;
    public static final int resId2131166141 = 2131166141;
    public static final int resId2131166145 = 2131166145;
    public static final int resId2131166144 = 2131166144;
    public static final int resId2131166142 = 2131166142;
    public static final int resId2131166153 = 2131166153;
    public static final int resId2131166151 = 2131166151;
    public static final int resId2131166149 = 2131166149;
    public static final int resId2131166150 = 2131166150;
    public static final int resId2131166136 = 2131166136;
    public static final int resId2131166146 = 2131166146;
    public static final int resId2131166147 = 2131166147;
    public static final int resId2131166148 = 2131166148;
    public static final int resId2131166143 = 2131166143;
    public static final int resId2131166152 = 2131166152;
    /**
     * The last declaration, 2131166137 (0x7F0703B9), completes the run 2131166136 to 2131166153.
     * That run's eighteen members are scattered over the final eighteen lines in no numeric order.
     */
    public static final int resId2131166137 = 2131166137;
}
