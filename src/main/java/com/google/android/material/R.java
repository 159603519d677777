package com.google.android.material;

public final class R {
    private R() {
    }

    public static final class Attr {
        public static final int attr0 = 2130969376;
        public static final int attr1 = 2130969542;
        public static final int attr2 = 2130969384;
        public static final int attr3 = 2130969445;
        public static final int attr4 = 2130968691;
        public static final int attr5 = 2130969070;
        public static final int attr6 = 2130969005;
        public static final int attr7 = 2130968689;
        public static final int attr8 = 2130969443;
        public static final int attr9 = 2130968688;
        public static final int attr10 = 2130968826;
        public static final int attr11 = 2130968659;
        public static final int attr12 = 2130968841;
        public static final int attr13 = 2130968751;
        public static final int attr14 = 2130969000;
        public static final int attr15 = 2130969448;
        public static final int attr16 = 2130969635;
        public static final int attr17 = 2130969636;
        public static final int attr18 = 2130969637;
        public static final int attr19 = 2130969638;
        public static final int attr20 = 2130969362;
        public static final int attr21 = 2130969639;
        public static final int attr22 = 2130968998;
        public static final int attr23 = 2130969689;
        public static final int attr24 = 2130968847;
        public static final int attr25 = 2130969721;
        public static final int attr26 = 2130969168;
        public static final int attr27 = 2130969751;
        public static final int attr28 = 2130969478;
        public static final int attr29 = 2130968686;
        public static final int attr30 = 2130969762;
        public static final int attr31 = 2130968781;
        public static final int attr32 = 2130969429;
        public static final int attr33 = 2130968631;
        public static final int attr34 = 2130969363;
        public static final int attr35 = 2130969167;
        public static final int attr36 = 2130968857;
        public static final int attr37 = 2130969428;
        public static final int attr38 = 2130969002;
        public static final int attr39 = 2130968827;
        public static final int attr40 = 2130968829;
        public static final int attr41 = 2130968852;
        public static final int attr42 = 2130969633;
        public static final int attr43 = 2130969634;
        public static final int attr44 = 2130969432;
        public static final int attr45 = 2130969001;
        public static final int attr46 = 2130969612;
        public static final int attr47 = 2130968638;
        public static final int attr48 = 2130969611;
        public static final int attr49 = 2130969393;
        public static final int attr50 = 2130969610;
    }

    public static final class Bool {
        public static final int bool0 = 2132017957;
        public static final int bool1 = 2132018167;
        public static final int bool2 = 2132018163;
        public static final int bool3 = 2132017956;
        public static final int bool4 = 2132017891;
        public static final int bool5 = 2132017964;
        public static final int bool6 = 2132017649;
        public static final int bool7 = 2132018126;
        public static final int bool8 = 2132017958;
        public static final int bool9 = 2132018149;
        public static final int bool10 = 2132018153;
        public static final int bool11 = 2132018127;
        public static final int bool12 = 2132018226;
        public static final int bool13 = 2132017695;
        public static final int bool14 = 2132017960;
        public static final int bool15 = 2132017551;
        public static final int bool16 = 2132018168;
        public static final int bool17 = 2132018147;
        public static final int bool18 = 2132018160;
        public static final int bool19 = 2132017965;
        public static final int bool20 = 2132017966;
        public static final int bool21 = 2132018135;
        public static final int bool22 = 2132018159;
        public static final int bool23 = 2132017615;
    }

    public static final class Color3 {
        public static final int color3_0 = 2131100283;
        public static final int color3_1 = 2131099798;
        public static final int color3_2 = 2131099797;
        public static final int color3_3 = 2131100336;
        public static final int color3_4 = 2131099795;
        public static final int color3_5 = 2131100308;
        public static final int color3_6 = 2131099796;
        public static final int color3_7 = 2131100335;
        public static final int color3_8 = 2131099763;
        public static final int color3_9 = 2131100339;
        public static final int color3_10 = 2131099791;
    }

    public static final class Dimen {
        public static final int dimen0 = 2131165664;
        public static final int dimen1 = 2131165686;
        public static final int dimen2 = 2131165665;
        public static final int dimen3 = 2131165683;
        public static final int dimen4 = 2131165325;
        public static final int dimen5 = 2131165659;
        public static final int dimen6 = 2131165650;
        public static final int dimen7 = 2131165324;
        public static final int dimen8 = 2131165674;
        public static final int dimen9 = 2131165322;
        public static final int dimen10 = 2131165334;
        public static final int dimen11 = 2131165316;
        public static final int dimen12 = 2131165355;
        public static final int dimen13 = 2131165329;
        public static final int dimen14 = 2131165642;
        public static final int dimen15 = 2131165684;
        public static final int dimen16 = 2131165727;
        public static final int dimen17 = 2131165731;
        public static final int dimen18 = 2131165732;
        public static final int dimen19 = 2131165733;
        public static final int dimen20 = 2131165662;
        public static final int dimen21 = 2131165745;
        public static final int dimen22 = 2131165430;
        public static final int dimen23 = 2131165746;
        public static final int dimen24 = 2131165358;
        public static final int dimen25 = 2131165747;
        public static final int dimen26 = 2131165661;
        public static final int dimen27 = 2131165748;
        public static final int dimen28 = 2131165685;
        public static final int dimen29 = 2131165321;
        public static final int dimen30 = 2131165749;
        public static final int dimen31 = 2131165771;
        public static final int dimen32 = 2131165333;
        public static final int dimen33 = 2131165773;
        public static final int dimen34 = 2131165668;
        public static final int dimen35 = 2131165314;
        public static final int dimen36 = 2131165791;
        public static final int dimen37 = 2131165663;
        public static final int dimen38 = 2131165802;
        public static final int dimen39 = 2131165660;
        public static final int dimen40 = 2131165803;
        public static final int dimen41 = 2131165804;
        public static final int dimen42 = 2131165836;
        public static final int dimen43 = 2131165847;
        public static final int dimen44 = 2131165361;
        public static final int dimen45 = 2131165859;
        public static final int dimen46 = 2131165667;
        public static final int dimen47 = 2131165860;
        public static final int dimen48 = 2131165644;
        public static final int dimen49 = 2131165861;
        public static final int dimen50 = 2131165339;
        public static final int dimen51 = 2131165354;
        public static final int dimen52 = 2131165862;
        public static final int dimen53 = 2131165360;
        public static final int dimen54 = 2131165724;
        public static final int dimen55 = 2131165725;
        public static final int dimen56 = 2131165673;
        public static final int dimen57 = 2131165643;
        public static final int dimen58 = 2131165692;
        public static final int dimen59 = 2131165315;
        public static final int dimen60 = 2131165691;
        public static final int dimen61 = 2131165666;
        public static final int dimen62 = 2131165690;
    }

    public static final class Drawable {
        public static final int drawable0 = 2131231341;
        public static final int drawable1 = 2131231332;
        public static final int drawable2 = 2131231331;
        public static final int drawable3 = 2131231350;
        public static final int drawable4 = 2131231301;
        public static final int drawable5 = 2131231342;
        public static final int drawable6 = 2131231330;
        public static final int drawable7 = 2131231344;
        public static final int drawable8 = 2131231086;
        public static final int drawable9 = 2131231368;
        public static final int drawable10 = 2131231299;
    }

    public static final class Drawable2 {
        public static final int drawable0 = 2130837533;
        public static final int drawable1 = 2130837534;
        public static final int drawable2 = 2130837531;
        public static final int drawable3 = 2130837532;
    }

    public static final class Id {
        public static final int id0 = 2131363127;
        public static final int id1 = 2131363160;
        public static final int id2 = 2131363128;
        public static final int id3 = 2131363140;
        public static final int id4 = 2131362437;
        public static final int id5 = 2131363112;
        public static final int id6 = 2131363111;
        public static final int id7 = 2131362435;
        public static final int id8 = 2131363136;
        public static final int id9 = 2131362373;
        public static final int id10 = 2131362823;
        public static final int id11 = 2131362328;
        public static final int id12 = 2131363048;
        public static final int id13 = 2131362438;
        public static final int id14 = 2131363056;
        public static final int id15 = 2131363142;
        public static final int id16 = 2131363529;
        public static final int id17 = 2131363592;
        public static final int id18 = 2131363633;
        public static final int id19 = 2131363634;
        public static final int id20 = 2131363125;
        public static final int id21 = 2131363749;
        public static final int id22 = 2131363054;
        public static final int id23 = 2131363750;
        public static final int id24 = 2131363050;
        public static final int id25 = 2131363757;
        public static final int id26 = 2131363114;
        public static final int id27 = 2131363758;
        public static final int id28 = 2131363146;
        public static final int id29 = 2131362359;
        public static final int id30 = 2131363759;
        public static final int id31 = 2131363760;
        public static final int id32 = 2131362706;
        public static final int id33 = 2131363761;
        public static final int id34 = 2131363133;
        public static final int id35 = 2131362263;
        public static final int id36 = 2131363762;
        public static final int id37 = 2131363126;
        public static final int id38 = 2131363792;
        public static final int id39 = 2131363113;
        public static final int id40 = 2131364237;
        public static final int id41 = 2131363053;
        public static final int id42 = 2131363130;
        public static final int id43 = 2131363109;
        public static final int id44 = 2131363046;
        public static final int id45 = 2131363047;
        public static final int id46 = 2131363051;
        public static final int id47 = 2131363164;
        public static final int id48 = 2131363165;
        public static final int id49 = 2131363135;
        public static final int id50 = 2131363063;
        public static final int id51 = 2131363163;
        public static final int id52 = 2131362323;
        public static final int id53 = 2131363162;
        public static final int id54 = 2131363129;
        public static final int id55 = 2131363161;
    }

    public static final class Style {
        public static final int style0 = 2131952166;
        public static final int style1 = 2131952413;
        public static final int style2 = 2131952412;
        public static final int style3 = 2131952161;
        public static final int style4 = 2131951975;
        public static final int style5 = 2131952377;
        public static final int style6 = 2131951959;
        public static final int style7 = 2131952380;
        public static final int style8 = 2131952251;
        public static final int style9 = 2131952396;
        public static final int style10 = 2131952391;
        public static final int style11 = 2131952381;
        public static final int style12 = 2131951960;
        public static final int style13 = 2131952368;
        public static final int style14 = 2131951909;
        public static final int style15 = 2131952497;
        public static final int style16 = 2131952385;
        public static final int style17 = 2131952411;
        public static final int style18 = 2131952378;
        public static final int style19 = 2131952379;
        public static final int style20 = 2131952382;
        public static final int style21 = 2131952410;
        public static final int style22 = 2131951958;
    }

    public static final class String {
        public static final int string0 = 2131558574;
        public static final int string1 = 2131558769;
        public static final int string2 = 2131558768;
        public static final int string3 = 2131558567;
        public static final int string4 = 2131558566;
        public static final int string5 = 2131558739;
        public static final int string6 = 2131558564;
        public static final int string7 = 2131558743;
        public static final int string8 = 2131558575;
        public static final int string9 = 2131558761;
        public static final int string10 = 2131558774;
        public static final int string11 = 2131558760;
        public static final int string12 = 2131558744;
        public static final int string13 = 2131558771;
        public static final int string14 = 2131558565;
        public static final int string15 = 2131558576;
        public static final int string16 = 2131558562;
        public static final int string17 = 2131558775;
        public static final int string18 = 2131558770;
        public static final int string19 = 2131558759;
        public static final int string20 = 2131558765;
        public static final int string21 = 2131558740;
        public static final int string22 = 2131558741;
        public static final int string23 = 2131558745;
        public static final int string24 = 2131558763;
        public static final int string25 = 2131558563;
    }

    public static final class Styleable {
        public static final int styleable0 = 6;
        public static final int styleable1 = 10;
        public static final int styleable2 = 3;
        public static final int styleable3 = 4;
        public static final int styleable4 = 10;
        public static final int styleable5 = 48;
        public static final int styleable6 = 7;
        public static final int styleable7 = 11;
        public static final int styleable8 = 4;
        public static final int styleable9 = 5;
        public static final int styleable10 = 12;
        public static final int styleable11 = 49;
        public static final int styleable12 = 8;
        public static final int styleable13 = 12;
        public static final int styleable14 = 5;
        public static final int styleable15 = 6;
        public static final int styleable16 = 14;
        public static final int styleable17 = 50;
        public static final int styleable18 = 9;
        public static final int styleable19 = 15;
        public static final int styleable20 = 6;
        public static final int styleable21 = 7;
        public static final int styleable22 = 0;
        public static final int styleable23 = 51;
        public static final int styleable24 = 10;
        public static final int styleable25 = 16;
        public static final int styleable26 = 7;
        public static final int styleable27 = 8;
        public static final int styleable28 = 0;
        public static final int styleable29 = 52;
        public static final int styleable30 = 3;
        public static final int styleable31 = 11;
        public static final int styleable32 = 0;
        public static final int styleable33 = 8;
        public static final int styleable34 = 9;
        public static final int styleable35 = 1;
        public static final int styleable36 = 53;
        public static final int styleable37 = 12;
        public static final int styleable38 = 0;
        public static final int styleable39 = 9;
        public static final int styleable40 = 0;
        public static final int styleable41 = 2;
        public static final int styleable42 = 54;
        public static final int styleable43 = 13;
        public static final int styleable44 = 4;
        public static final int styleable45 = 10;
        public static final int styleable46 = 13;
        public static final int styleable47 = 1;
        public static final int styleable48 = 0;
        public static final int styleable49 = 1;
        public static final int styleable50 = 3;
        public static final int styleable51 = 55;
        public static final int styleable52 = 14;
        public static final int styleable53 = 2;
        public static final int styleable54 = 1;
        public static final int styleable55 = 2;
        public static final int styleable56 = 4;
        public static final int styleable57 = 56;
        public static final int styleable58 = 15;
        public static final int styleable59 = 3;
        public static final int styleable60 = 2;
        public static final int styleable61 = 3;
        public static final int styleable62 = 5;
        public static final int styleable63 = 59;
        public static final int styleable64 = 16;
        public static final int styleable65 = 4;
        public static final int styleable66 = 3;
        public static final int styleable67 = 4;
        public static final int styleable68 = 6;
        public static final int styleable69 = 60;
        public static final int styleable70 = 17;
        public static final int styleable71 = 5;
        public static final int styleable72 = 4;
        public static final int styleable73 = 5;
        public static final int styleable74 = 7;
        public static final int styleable75 = 61;
        public static final int styleable76 = 6;
        public static final int styleable77 = 10;
        public static final int styleable78 = 18;
        public static final int styleable79 = 0;
        public static final int styleable80 = 6;
        public static final int styleable81 = 6;
        public static final int styleable82 = 8;
        public static final int styleable83 = 62;
        public static final int styleable84 = 19;
        public static final int styleable85 = 1;
        public static final int styleable86 = 7;
        public static final int styleable87 = 7;
        public static final int styleable88 = 9;
        public static final int styleable89 = 63;
        public static final int styleable90 = 9;
        public static final int styleable91 = 20;
        public static final int styleable92 = 2;
        public static final int styleable93 = 8;
        public static final int styleable94 = 8;
        public static final int styleable95 = 10;
        public static final int styleable96 = 64;
        public static final int styleable97 = 5;
        public static final int styleable98 = 21;
        public static final int styleable99 = 3;
        public static final int styleable100 = 9;
        public static final int styleable101 = 9;
        public static final int styleable102 = 11;
        public static final int styleable103 = 65;
        public static final int styleable104 = 9;
        public static final int styleable105 = 4;
        public static final int styleable106 = 22;
        public static final int styleable107 = 4;
        public static final int styleable108 = 10;
        public static final int styleable109 = 0;
        public static final int styleable110 = 12;
        public static final int styleable111 = 66;
        public static final int styleable112 = 23;
        public static final int styleable113 = 5;
        public static final int styleable114 = 0;
        public static final int styleable115 = 1;
        public static final int styleable116 = 13;
        public static final int styleable117 = 0;
        public static final int styleable118 = 24;
        public static final int styleable119 = 0;
        public static final int styleable120 = 1;
        public static final int styleable121 = 2;
        public static final int styleable122 = 14;
        public static final int styleable123 = 1;
        public static final int styleable124 = 25;
        public static final int styleable125 = 1;
        public static final int styleable126 = 0;
        public static final int styleable127 = 3;
        public static final int styleable128 = 15;
        public static final int styleable129 = 2;
        public static final int styleable130 = 1;
        public static final int styleable131 = 26;
        public static final int styleable132 = 2;
        public static final int styleable133 = 1;
        public static final int styleable134 = 4;
        public static final int styleable135 = 16;
        public static final int styleable136 = 2;
        public static final int styleable137 = 1;
        public static final int styleable138 = 27;
        public static final int styleable139 = 3;
        public static final int styleable140 = 0;
        public static final int styleable141 = 5;
        public static final int styleable142 = 17;
        public static final int styleable143 = 7;
        public static final int styleable144 = 28;
        public static final int styleable145 = 4;
        public static final int styleable146 = 1;
        public static final int styleable147 = 6;
        public static final int styleable148 = 18;
        public static final int styleable149 = 29;
        public static final int styleable150 = 5;
        public static final int styleable151 = 2;
        public static final int styleable152 = 7;
        public static final int styleable153 = 19;
        public static final int styleable154 = 6;
        public static final int styleable155 = 30;
        public static final int styleable156 = 6;
        public static final int styleable157 = 0;
        public static final int styleable158 = 8;
        public static final int styleable159 = 20;
        public static final int styleable160 = 31;
        public static final int styleable161 = 7;
        public static final int styleable162 = 1;
        public static final int styleable163 = 9;
        public static final int styleable164 = 21;
        public static final int styleable165 = 11;
        public static final int styleable166 = 1;
        public static final int styleable167 = 32;
        public static final int styleable168 = 8;
        public static final int styleable169 = 2;
        public static final int styleable170 = 10;
        public static final int styleable171 = 22;
        public static final int styleable172 = 2;
        public static final int styleable173 = 33;
        public static final int styleable174 = 9;
        public static final int styleable175 = 0;
        public static final int styleable176 = 11;
        public static final int styleable177 = 23;
        public static final int styleable178 = 3;
        public static final int styleable179 = 34;
        public static final int styleable180 = 10;
        public static final int styleable181 = 1;
        public static final int styleable182 = 12;
        public static final int styleable183 = 24;
        public static final int styleable184 = 4;
        public static final int styleable185 = 35;
        public static final int styleable186 = 11;
        public static final int styleable187 = 2;
        public static final int styleable188 = 13;
        public static final int styleable189 = 25;
        public static final int styleable190 = 1;
        public static final int styleable191 = 5;
        public static final int styleable192 = 36;
        public static final int styleable193 = 12;
        public static final int styleable194 = 3;
        public static final int styleable195 = 5;
        public static final int styleable196 = 14;
        public static final int styleable197 = 26;
        public static final int styleable198 = 6;
        public static final int styleable199 = 37;
        public static final int styleable200 = 13;
        public static final int styleable201 = 4;
        public static final int styleable202 = 15;
        public static final int styleable203 = 27;
        public static final int styleable204 = 2;
        public static final int styleable205 = 7;
        public static final int styleable206 = 39;
        public static final int styleable207 = 14;
        public static final int styleable208 = 0;
        public static final int styleable209 = 16;
        public static final int styleable210 = 28;
        public static final int styleable211 = 0;
        public static final int styleable212 = 8;
        public static final int styleable213 = 40;
        public static final int styleable214 = 15;
        public static final int styleable215 = 1;
        public static final int styleable216 = 17;
        public static final int styleable217 = 29;
        public static final int styleable218 = 12;
        public static final int styleable219 = 3;
        public static final int styleable220 = 9;
        public static final int styleable221 = 41;
        public static final int styleable222 = 16;
        public static final int styleable223 = 2;
        public static final int styleable224 = 18;
        public static final int styleable225 = 30;
        public static final int styleable226 = 10;
        public static final int styleable227 = 0;
        public static final int styleable228 = 19;
        public static final int styleable229 = 3;
        public static final int styleable230 = 19;
        public static final int styleable231 = 31;
        public static final int styleable232 = 0;
        public static final int styleable233 = 11;
        public static final int styleable234 = 1;
        public static final int styleable235 = 7;
        public static final int styleable236 = 20;
        public static final int styleable237 = 4;
        public static final int styleable238 = 20;
        public static final int styleable239 = 32;
        public static final int styleable240 = 0;
        public static final int styleable241 = 12;
        public static final int styleable242 = 0;
        public static final int styleable243 = 21;
        public static final int styleable244 = 5;
        public static final int styleable245 = 21;
        public static final int styleable246 = 33;
        public static final int styleable247 = 2;
        public static final int styleable248 = 13;
        public static final int styleable249 = 1;
        public static final int styleable250 = 0;
        public static final int styleable251 = 6;
        public static final int styleable252 = 22;
        public static final int styleable253 = 34;
        public static final int styleable254 = 11;
        public static final int styleable255 = 14;
        public static final int styleable256 = 2;
        public static final int styleable257 = 1;
        public static final int styleable258 = 7;
        public static final int styleable259 = 23;
        public static final int styleable260 = 35;
        public static final int styleable261 = 15;
        public static final int styleable262 = 0;
        public static final int styleable263 = 2;
        public static final int styleable264 = 8;
        public static final int styleable265 = 24;
        public static final int styleable266 = 36;
        public static final int styleable267 = 16;
        public static final int styleable268 = 1;
        public static final int styleable269 = 1;
        public static final int styleable270 = 9;
        public static final int styleable271 = 25;
        public static final int styleable272 = 37;
        public static final int styleable273 = 17;
        public static final int styleable274 = 0;
        public static final int styleable275 = 2;
        public static final int styleable276 = 10;
        public static final int styleable277 = 0;
        public static final int styleable278 = 38;
        public static final int styleable279 = 4;
        public static final int styleable280 = 18;
        public static final int styleable281 = 1;
        public static final int styleable282 = 3;
        public static final int styleable283 = 6;
        public static final int styleable284 = 11;
        public static final int styleable285 = 1;
        public static final int styleable286 = 39;
        public static final int styleable287 = 19;
        public static final int styleable288 = 2;
        public static final int styleable289 = 4;
        public static final int styleable290 = 12;
        public static final int styleable291 = 2;
        public static final int styleable292 = 40;
        public static final int styleable293 = 8;
        public static final int styleable294 = 20;
        public static final int styleable295 = 3;
        public static final int styleable296 = 6;
        public static final int styleable297 = 13;
        public static final int styleable298 = 3;
        public static final int styleable299 = 41;
        public static final int styleable300 = 2;
        public static final int styleable301 = 0;
        public static final int styleable302 = 0;
        public static final int styleable303 = 4;
        public static final int styleable304 = 7;
        public static final int styleable305 = 0;
        public static final int styleable306 = 4;
        public static final int styleable307 = 42;
        public static final int styleable308 = 3;
        public static final int styleable309 = 1;
        public static final int styleable310 = 1;
        public static final int styleable311 = 5;
        public static final int styleable312 = 8;
        public static final int styleable313 = 0;
        public static final int styleable314 = 5;
        public static final int styleable315 = 43;
        public static final int styleable316 = 0;
        public static final int styleable317 = 2;
        public static final int styleable318 = 6;
        public static final int styleable319 = 9;
        public static final int styleable320 = 0;
        public static final int styleable321 = 6;
        public static final int styleable322 = 44;
        public static final int styleable323 = 8;
        public static final int styleable324 = 3;
        public static final int styleable325 = 7;
        public static final int styleable326 = 0;
        public static final int styleable327 = 1;
        public static final int styleable328 = 7;
        public static final int styleable329 = 7;
        public static final int styleable330 = 45;
        public static final int styleable331 = 0;
        public static final int styleable332 = 4;
        public static final int styleable333 = 8;
        public static final int styleable334 = 1;
        public static final int styleable335 = 2;
        public static final int styleable336 = 8;
        public static final int styleable337 = 46;
        public static final int styleable338 = 5;
        public static final int styleable339 = 9;
        public static final int styleable340 = 2;
        public static final int styleable341 = 3;
        public static final int styleable342 = 9;
        public static final int styleable343 = 47;
        public static final int styleable344 = 1;
        public static final int styleable345 = 15;
        public static final int styleable346 = 5;
        public static final int styleable347 = 14;

        public static final int[] styleableAttrs0 = new int[]{};
        public static final int[] styleableAttrs1 = new int[]{16842931};
        public static final int[] styleableAttrs2 = new int[]{16843071};
        public static final int[] styleableAttrs3 = new int[0];
        public static final int[] styleableAttrs4 = new int[]{2130968646, 2130968653, 2130968809, 2130969118, 2130969656, 2130969798};
        public static final int[] styleableAttrs5 = new int[]{2130969024, 2130969162};
        public static final int[] styleableAttrs6 = new int[]{};
        public static final int[] styleableAttrs7 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static final int[] styleableAttrs8 = new int[]{16842960, 16843161};
        public static final int[] styleableAttrs9 = new int[]{16843161, 16843849, 16843850, 16843851};
        public static final int[] styleableAttrs10 = new int[]{};
        public static final int[] styleableAttrs11 = new int[]{2130969633, 2130969634, 2130969638, 2130969639};
        public static final int[] styleableAttrs12 = new int[]{2130969298, 2130969299, 2130969300};
        public static final int[] styleableAttrs13 = new int[0];
        public static final int[] styleableAttrs14 = new int[]{16843033, 2130969624, 2130969782, 2130969783};
        public static final int[] styleableAttrs15 = new int[]{16843074, 2130969778, 2130969779, 2130969780};
        public static final int[] styleableAttrs16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        public static final int[] styleableAttrs17 = new int[]{};
        public static final int[] styleableAttrs18 = new int[]{};
        public static final int[] styleableAttrs19 = new int[]{};
        public static final int[] styleableAttrs20 = new int[]{};
        public static final int[] styleableAttrs21 = new int[]{};
        public static final int[] styleableAttrs22 = new int[]{16843072, 2130969187};
        public static final int[] styleableAttrs23 = new int[]{};
        public static final int[] styleableAttrs24 = new int[]{2130968619};
        public static final int[] styleableAttrs25 = new int[]{2130969541, 2130969590};
        public static final int[] styleableAttrs26 = new int[]{};
        public static final int[] styleableAttrs27 = new int[]{16843016, 2130968748, 2130968749, 2130968750};
        public static final int[] styleableAttrs28 = new int[]{};
        public static final int[] styleableAttrs29 = new int[]{2130968753, 2130968774, 2130968775, 2130968776, 2130969575, 2130969606, 2130969607};
        public static final int[] styleableAttrs30 = new int[]{2130969158, 2130969160, 2130969161};
        public static final int[] styleableAttrs31 = new int[]{2130968798, 2130968801};
        public static final int[] styleableAttrs32 = new int[]{2130968799, 2130969383, 2130969576};
        public static final int[] styleableAttrs33 = new int[]{};
        public static final int[] styleableAttrs34 = new int[]{2130969236, 2130969237};
        public static final int[] styleableAttrs35 = new int[]{16843173, 16843551, 16844359, 2130968620, 2130969217};
        public static final int[] styleableAttrs36 = new int[]{16843015, 2130968709, 2130968719, 2130968720};
        public static final int[] styleableAttrs37 = new int[]{};
        public static final int[] styleableAttrs38 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996,
                16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
                16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968664, 2130968665,
                2130968666, 2130968747, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968865,
                2130968868, 2130968869, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078,
                2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969087,
                2130969088, 2130969089, 2130969090, 2130969091, 2130969113, 2130969230, 2130969238, 2130969239,
                2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247,
                2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255,
                2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263,
                2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271,
                2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
                2130969280, 2130969281, 2130969282, 2130969283, 2130969285, 2130969286, 2130969287, 2130969288,
                2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969296, 2130969297, 2130969301};
        public static final int[] styleableAttrs39 = new int[]{2130968871, 2130969520};
        public static final int[] styleableAttrs40 = new int[]{};
        public static final int[] styleableAttrs41 = new int[]{2130969216, 2130969641};
        public static final int[] styleableAttrs42 = new int[]{16842931, 2130969233, 2130969234, 2130969235, 2130969284, 2130969294, 2130969295};
        public static final int[] styleableAttrs43 = new int[]{};
        public static final int[] styleableAttrs44 = new int[]{};
        public static final int[] styleableAttrs45 = new int[]{2130968999};
        public static final int[] styleableAttrs46 = new int[]{2130968812, 2130968999, 2130969035, 2130969125, 2130969596, 2130969600};
        public static final int[] styleableAttrs47 = new int[]{2130968667, 2130968668};
        public static final int[] styleableAttrs48 = new int[]{};
        public static final int[] styleableAttrs49 = new int[]{2130968667};
        public static final int[] styleableAttrs50 = new int[]{2130969205, 2130969307};
        public static final int[] styleableAttrs51 = new int[]{2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100};
        public static final int[] styleableAttrs52 = new int[]{};
        public static final int[] styleableAttrs53 = new int[]{16843017, 16843264, 2130969106};
        public static final int[] styleableAttrs54 = new int[]{16842755, 16842960, 16842961};
        public static final int[] styleableAttrs55 = new int[]{16842755, 16842961};
        public static final int[] styleableAttrs56 = new int[]{};
        public static final int[] styleableAttrs57 = new int[]{16843173, 16844052};
        public static final int[] styleableAttrs58 = new int[]{};
        public static final int[] styleableAttrs59 = new int[]{2130969351, 2130969352, 2130969353, 2130969491, 2130969493, 2130969494, 2130969497};
        public static final int[] styleableAttrs60 = new int[]{};
        public static final int[] styleableAttrs61 = new int[]{};
        public static final int[] styleableAttrs62 = new int[]{};
        public static final int[] styleableAttrs63 = new int[]{};
        public static final int[] styleableAttrs64 = new int[]{};
        public static final int[] styleableAttrs65 = new int[]{};
        public static final int[] styleableAttrs66 = new int[]{};
        public static final int[] styleableAttrs67 = new int[]{16842931, 16842996, 16842997, 16843137};
        public static final int[] styleableAttrs68 = new int[]{2130969155, 2130969159};
        public static final int[] styleableAttrs69 = new int[]{16843436, 16843437};
        public static final int[] styleableAttrs70 = new int[]{2130968648, 2130968649, 2130968650, 2130968651};
        public static final int[] styleableAttrs71 = new int[]{2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360};
        public static final int[] styleableAttrs72 = new int[]{16843296, 16843916, 2130969601, 2130969602, 2130969603, 2130969604};
        public static final int[] styleableAttrs73 = new int[]{};
        public static final int[] styleableAttrs74 = new int[]{2130968752, 2130969575, 2130969607};
        public static final int[] styleableAttrs75 = new int[]{};
        public static final int[] styleableAttrs76 = new int[]{};
        public static final int[] styleableAttrs77 = new int[]{};
        public static final int[] styleableAttrs78 = new int[]{};
        public static final int[] styleableAttrs79 = new int[]{2130969636, 2130969637};
        public static final int[] styleableAttrs80 = new int[]{2130968969, 2130968971, 2130968972, 2130968974, 2130969224};
        public static final int[] styleableAttrs81 = new int[]{2130968719, 2130969845};
        public static final int[] styleableAttrs82 = new int[]{2130969579, 2130969587};
        public static final int[] styleableAttrs83 = new int[]{2130969766, 2130969767, 2130969768, 2130969817, 2130969818, 2130969819};
        public static final int[] styleableAttrs84 = new int[]{16843958, 16844159, 2130969306};
        public static final int[] styleableAttrs85 = new int[]{16842804, 16844159, 2130969306};
        public static final int[] styleableAttrs86 = new int[]{2130968800, 2130969215};
        public static final int[] styleableAttrs87 = new int[]{2130969327, 2130969329, 2130969472, 2130969653, 2130969785};
        public static final int[] styleableAttrs88 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        public static final int[] styleableAttrs89 = new int[]{};
        public static final int[] styleableAttrs90 = new int[]{};
        public static final int[] styleableAttrs91 = new int[]{2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422};
        public static final int[] styleableAttrs92 = new int[]{};
        public static final int[] styleableAttrs93 = new int[]{2130969482, 2130969485};
        public static final int[] styleableAttrs94 = new int[]{2130968632, 2130968940, 2130969230, 2130969423, 2130969463, 2130969597};
        public static final int[] styleableAttrs95 = new int[]{2130968958, 2130969231};
        public static final int[] styleableAttrs96 = new int[]{2130969694, 2130969695, 2130969696};
        public static final int[] styleableAttrs97 = new int[]{16843093, 16843097, 16843173, 2130969350, 2130969579};
        public static final int[] styleableAttrs98 = new int[]{};
        public static final int[] styleableAttrs99 = new int[]{2130969117, 2130969192, 2130969410, 2130969491, 2130969497};
        public static final int[] styleableAttrs100 = new int[]{};
        public static final int[] styleableAttrs101 = new int[]{2130968797, 2130969693};
        public static final int[] styleableAttrs102 = new int[]{};
        public static final int[] styleableAttrs103 = new int[]{16843126, 16843465, 2130969488};
        public static final int[] styleableAttrs104 = new int[]{2130969632};
        public static final int[] styleableAttrs105 = new int[]{16842972, 16843551, 2130969272, 2130969463, 2130969857};
        public static final int[] styleableAttrs106 = new int[]{2130969383};
        public static final int[] styleableAttrs107 = new int[]{2130969414, 2130969847};
        public static final int[] styleableAttrs108 = new int[]{2130969490, 2130969496};
        public static final int[] styleableAttrs109 = new int[]{};
        public static final int[] styleableAttrs110 = new int[]{2130969164};
        public static final int[] styleableAttrs111 = new int[]{2130968674};
        public static final int[] styleableAttrs112 = new int[]{};
        public static final int[] styleableAttrs113 = new int[]{2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968896, 2130968897,
                2130968898, 2130968899, 2130968900};
        public static final int[] styleableAttrs114 = new int[]{};
        public static final int[] styleableAttrs115 = new int[]{};
        public static final int[] styleableAttrs116 = new int[]{2130969610, 2130969611, 2130969612};
        public static final int[] styleableAttrs117 = new int[]{};
        public static final int[] styleableAttrs118 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969524};
        public static final int[] styleableAttrs119 = new int[]{16842960, 2130968870};
        public static final int[] styleableAttrs120 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static final int[] styleableAttrs121 = new int[]{16843161};
        public static final int[] styleableAttrs122 = new int[]{2130968960};
        public static final int[] styleableAttrs123 = new int[]{};
        public static final int[] styleableAttrs124 = new int[]{2130969845};
        public static final int[] styleableAttrs125 = new int[]{16842754, 16842994, 16843087};
        public static final int[] styleableAttrs126 = new int[]{2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671,
                2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679,
                2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969688,
                2130969690, 2130969691, 2130969692};
        public static final int[] styleableAttrs127 = new int[]{};
        public static final int[] styleableAttrs128 = new int[]{2130969747};
        public static final int[] styleableAttrs129 = new int[]{};
        public static final int[] styleableAttrs130 = new int[]{16842804, 2130969012, 2130969013};
        public static final int[] styleableAttrs131 = new int[]{};
        public static final int[] styleableAttrs132 = new int[]{};
        public static final int[] styleableAttrs133 = new int[]{};
        public static final int[] styleableAttrs134 = new int[]{};
        public static final int[] styleableAttrs135 = new int[]{2130968870, 2130969552, 2130969553, 2130969554, 2130969555};
        public static final int[] styleableAttrs136 = new int[]{16842752, 16842970, 2130969492, 2130969495, 2130969762};
        public static final int[] styleableAttrs137 = new int[]{16842964, 2130968655, 2130968656};
        public static final int[] styleableAttrs138 = new int[]{16842948};
        public static final int[] styleableAttrs139 = new int[]{16842960, 16842994, 16842995};
    }

    public static final class Transition {
        public static final int transition0 = 2131820544;
    }

    public static final class Animator2 {
        public static final int animator0 = 2131427387;
        public static final int animator1 = 2131427330;
        public static final int animator2 = 2131427375;
    }

    public static class anim extends com.business.vidcom.R.anim {
    }

    public static class animator extends com.business.vidcom.R.animator {
    }

    public static class attr extends com.business.vidcom.R.attr {
    }

    public static class bool extends com.business.vidcom.R.bool {
    }

    public static class color extends com.business.vidcom.R.color {
    }

    public static class dimen extends com.business.vidcom.R.dimen {
    }

    public static class drawable extends com.business.vidcom.R.drawable {
    }

    public static class id extends com.business.vidcom.R.id {
    }

    public static class integer extends com.business.vidcom.R.integer {
    }

    public static class interpolator extends com.business.vidcom.R.interpolator {
    }

    public static class layout extends com.business.vidcom.R.layout {
    }

    public static class plurals extends com.business.vidcom.R.plurals {
    }

    public static class string extends com.business.vidcom.R.string {
    }

    public static class style extends com.business.vidcom.R.style {
    }

    public static class styleable extends com.business.vidcom.R.styleable {
    }

    public static class xml extends com.business.vidcom.R.xml {
    }
}
