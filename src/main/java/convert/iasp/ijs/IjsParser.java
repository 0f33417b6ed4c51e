package convert.iasp.ijs;

import convert.resource.IjsResource;

import runtime.exception.HalcExcep;
import runtime.js.dataopt.JsAadd;
import runtime.js.dataopt.JsAdd;
import runtime.js.dataopt.JsAnd;
import runtime.js.dataopt.JsBitAnd;
import runtime.js.dataopt.JsBitOr;
import runtime.js.dataopt.JsBitXor;
import runtime.js.dataopt.JsDataOpt;
import runtime.js.dataopt.JsDiv;
import runtime.js.dataopt.JsEqual;
import runtime.js.dataopt.JsGreat;
import runtime.js.dataopt.JsGreatEqu;
import runtime.js.dataopt.JsIdentity;
import runtime.js.dataopt.JsLess;
import runtime.js.dataopt.JsLessEqu;
import runtime.js.dataopt.JsLnot;
import runtime.js.dataopt.JsMod;
import runtime.js.dataopt.JsMul;
import runtime.js.dataopt.JsNoEqual;
import runtime.js.dataopt.JsNonidentity;
import runtime.js.dataopt.JsNot;
import runtime.js.dataopt.JsOr;
import runtime.js.dataopt.JsSftLeft;
import runtime.js.dataopt.JsSftRight;
import runtime.js.dataopt.JsSsub;
import runtime.js.dataopt.JsSub;
import runtime.js.dataopt.JsZSftRight;

/**
 * LALR parser for script source, fed by IjsLexer. Each reduction is handed to the lexer through
 * saveYymVal, passed to CtrlFlow for function and variable bookkeeping, or, while preComp is on,
 * evaluated as a constant expression with the runtime.js.dataopt operators.
 */
class IjsParser
{
      /**
       * Lookahead exceptions for states whose yydef is -2. Each list is a (-1, state) header, then
       * (token, rule) pairs, then a closing (-2, default rule) pair. A negative rule accepts the
       * input.
       */
      private final int[] yyexca;
      /**
       * 2996 entries. Shift targets sit at yypact[state] + token and goto targets at yypgo[lhs] +
       * state + 1, and either is valid only when yychk of the target agrees.
       */
      private final int[] yyact;
      /**
       * One base per state into yyact; -4096 marks a state with no shift entries.
       */
      private final int[] yypact;
      /**
       * One base per nonterminal. yyact at the base itself is the default goto target.
       */
      private final int[] yypgo;
      /**
       * Left-hand nonterminal per rule, indexed by rule number 0-196.
       */
      private final int[] yyr1;
      /**
       * Right-hand length per rule. Entries never assigned stay 0 and mark empty and mid-rule
       * productions; actions count back from top using these lengths.
       */
      private final int[] yyr2;
      /**
       * Per state, the token that shifts into it, or the negated nonterminal whose goto leads
       * there. Lookups use it to reject entries that belong to another token or nonterminal.
       */
      private final int[] yychk;
      /**
       * Default action per state: a rule number, 0 for error, -2 for yyexca. Entries never
       * assigned are 0.
       */
      private final int[] yydef;
      /**
       * Token codes run from 257 to 347, one apart in declaration order. yydisplay lists their
       * names in the same order, so the two must change together. Values below 256 stand for
       * single characters.
       */
      private final int ABSTRACT;
      private final int BREAK;
      private final int BYTE;
      private final int CASE;
      private final int CATCH;
      private final int CHAR;
      private final int CLASS;
      private final int CONST;
      private final int CONTINUE;
      private final int DEBUGGER;
      private final int DEFAULT;
      private final int DELETE;
      private final int DO;
      private final int DOUBLE;
      private final int ELSE;
      private final int ENUM;
      private final int EXPORT;
      private final int EXTENDS;
      private final int FALSE;
      private final int FINAL;
      private final int FINALLY;
      private final int FLOAT;
      private final int FOR;
      private final int FUNCTION;
      private final int GOTO;
      private final int IF;
      private final int IMPLEMENTS;
      private final int IMPORT;
      private final int IN;
      private final int INSTANCEOF;
      private final int INT;
      private final int INTERFACE;
      private final int LONG;
      private final int NATIVE;
      private final int NEW;
      private final int __NULL__;
      private final int PACKAGE;
      private final int PRIVATE;
      private final int PROTECTED;
      private final int PUBLIC;
      private final int RETURN;
      private final int SHORT;
      private final int STATIC;
      private final int SUPER;
      private final int SWITCH;
      private final int SYNCHRONIZED;
      private final int THIS;
      private final int THROW;
      private final int THROWS;
      private final int TRANSIENT;
      private final int TRUE;
      private final int TRY;
      private final int TYPEOF;
      private final int VAR;
      private final int VOID;
      private final int WHILE;
      private final int WITH;
      private final int __INTEGER_CONSTANT;
      private final int __FLOAT_CONSTANT;
      private final int __STRING_CONSTANT;
      private final int __IDENTIFIER;
      private final int ADDADD;
      private final int SUBSUB;
      private final int EQU;
      private final int LEQ;
      private final int GEQ;
      private final int NEQ;
      private final int SHL;
      private final int SHR;
      private final int ZFSHR;
      private final int ADDEQ;
      private final int SUBEQ;
      private final int MULEQ;
      private final int DIVEQ;
      private final int ANDEQ;
      private final int IOREQ;
      private final int XOREQ;
      private final int MODEQ;
      private final int SHLEQ;
      private final int SHREQ;
      private final int ZFSHRE;
      private final int OROR;
      private final int ANDAND;
      private final int IDENTITY;
      private final int NONIDENT;
      private final int OBJNODENAME;
      private final int CC_IF;
      private final int CC_ELIF;
      private final int CC_ELSE;
      private final int CC_END;
      private final int CC_SET;
      /**
       * 348 lies one past CC_SET, outside yydisplay's named range.
       */
      private final int Shift;
      /**
       * The error token. yyparse tests the literal 256 when recovering and when skipping it among
       * expected tokens.
       */
      private final int YYERRCODE;
      /**
       * 197 rules, the length of yyr1 and yyr2.
       */
      private final int YYNPROD;
      /**
       * Length of yyact. yyparse checks its indexes against the literal 2996.
       */
      private final int YYLAST;
      /**
       * Depth of yysf and yyvf. init allocates both with the literal 200.
       */
      private final int YYMAXDEPTH;
      private final int YYREDMAX;
      /**
       * yyparse compares yypact entries against the literal -4096.
       */
      private final int PCYYFLAG;
      private final int WAS0ERR;
      private final int WAS1ERR;
      private final int WAS2ERR;
      private final int WAS3ERR;
      private final int yyclearin;
      private final int yyerrok;
      private String pcyyerrsrc;
      /**
       * 0 in normal parsing. Set to 3 when recovery starts and lowered by one per shifted token.
       */
      private int pcyyerrfl;
      /**
       * Number of syntax errors reported since init.
       */
      private int pcyyerrcnt;
      /**
       * Current lookahead: -1 when none is held, 0 at end of input.
       */
      private int pcyytoken;
      /**
       * Set by yyerrprefix to the line it reports.
       */
      private int pcyylineno;
      /**
       * Filled by the lexer for each token. Shifts copy its fields out, so it can be overwritten
       * after every token.
       */
      public Value yylval;
      /**
       * Result of the current reduction. It refers to a stack slot object, which the push at the
       * end of the reduce step stores into the value stack.
       */
      public Value yyval;
      public IjsEngine ijsEngine;
      public IjsLexer lexobject;
      private CtrlFlow ctrlFlow;
      /**
       * While true, expression rules compute values instead of emitting. Rules 86, 102 and 105 set
       * it; 87, 103 and 106 clear it.
       */
      public boolean preComp;
      /**
       * Pending lexer-call skips for rules 6 and 7, added by rules 39 and 40.
       */
      private int preCompNum;
      /**
       * State stack; sp indexes it inside yyparse.
       */
      private int[] yysf;
      /**
       * Value stack aligned slot for slot with yysf. Every slot holds a Value at all times, and
       * reductions swap objects between slots rather than allocate.
       */
      private Value[] yyvf;
      
      /**
       * Builds the parse tables and token codes, then init() sets up per-parse state. yyact,
       * yychk, yypact, yypgo, yydef, yyexca, yyr1 and yyr2 index one another, so a change to one
       * needs matching changes to the others.
       */
      public IjsParser() {
            super();
            final int[] exca = new int[19];
            exca[0] = -1;
            exca[1] = 1;
            exca[3] = -1;
            exca[4] = -2;
            exca[6] = -1;
            exca[7] = 311;
            exca[8] = 125;
            exca[9] = 15;
            exca[10] = -2;
            exca[11] = 11;
            exca[12] = -1;
            exca[13] = 341;
            exca[14] = 125;
            exca[15] = 17;
            exca[16] = -2;
            exca[17] = 13;
            this.yyexca = exca;
            final int[] act = new int[2996];
            act[0] = 83;
            act[1] = 39;
            act[2] = 257;
            act[3] = 126;
            act[4] = 39;
            act[5] = 294;
            act[6] = 243;
            act[7] = 244;
            act[8] = 239;
            act[9] = 232;
            act[10] = 128;
            act[11] = 129;
            act[12] = 89;
            act[13] = 265;
            act[14] = 39;
            act[15] = 39;
            act[16] = 39;
            act[17] = 4;
            act[18] = 180;
            act[19] = 181;
            act[20] = 287;
            act[21] = 67;
            act[22] = 39;
            act[23] = 69;
            act[24] = 39;
            act[25] = 262;
            act[26] = 132;
            act[27] = 271;
            act[28] = 141;
            act[29] = 86;
            act[30] = 85;
            act[31] = 76;
            act[32] = 77;
            act[33] = 78;
            act[34] = 31;
            act[35] = 128;
            act[36] = 129;
            act[37] = 70;
            act[38] = 264;
            act[39] = 87;
            act[40] = 39;
            act[41] = 245;
            act[42] = 73;
            act[43] = 80;
            act[44] = 268;
            act[45] = 240;
            act[46] = 91;
            act[47] = 96;
            act[48] = 158;
            act[49] = 185;
            act[50] = 172;
            act[51] = 66;
            act[52] = 94;
            act[53] = 97;
            act[54] = 160;
            act[55] = 98;
            act[56] = 247;
            act[57] = 95;
            act[58] = 223;
            act[59] = 65;
            act[60] = 131;
            act[61] = 376;
            act[62] = 96;
            act[63] = 108;
            act[64] = 55;
            act[65] = 28;
            act[66] = 360;
            act[67] = 94;
            act[68] = 97;
            act[69] = 157;
            act[70] = 98;
            act[71] = 249;
            act[72] = 95;
            act[73] = 39;
            act[74] = 233;
            act[75] = 39;
            act[76] = 39;
            act[77] = 341;
            act[78] = 243;
            act[79] = 244;
            act[80] = 239;
            act[81] = 311;
            act[82] = 140;
            act[83] = 248;
            act[84] = 3;
            act[85] = 102;
            act[86] = 96;
            act[87] = 104;
            act[88] = 127;
            act[89] = 39;
            act[90] = 169;
            act[91] = 94;
            act[92] = 175;
            act[93] = 177;
            act[94] = 8;
            act[95] = 74;
            act[96] = 95;
            act[97] = 69;
            act[98] = 259;
            act[99] = 159;
            act[100] = 12;
            act[101] = 156;
            act[102] = 62;
            act[103] = 236;
            act[104] = 161;
            act[105] = 223;
            act[106] = 67;
            act[107] = 69;
            act[108] = 88;
            act[109] = 155;
            act[110] = 69;
            act[111] = 158;
            act[112] = 69;
            act[113] = 152;
            act[114] = 158;
            act[115] = 285;
            act[116] = 68;
            act[117] = 160;
            act[118] = 272;
            act[119] = 109;
            act[120] = 160;
            act[121] = 69;
            act[122] = 352;
            act[123] = 69;
            act[124] = 142;
            act[125] = 346;
            act[126] = 69;
            act[127] = 321;
            act[128] = 186;
            act[129] = 69;
            act[130] = 184;
            act[131] = 62;
            act[132] = 157;
            act[133] = 269;
            act[134] = 187;
            act[135] = 316;
            act[136] = 282;
            act[137] = 343;
            act[138] = 164;
            act[139] = 378;
            act[140] = 315;
            act[141] = 377;
            act[142] = 69;
            act[143] = 39;
            act[144] = 69;
            act[145] = 371;
            act[146] = 337;
            act[147] = 258;
            act[148] = 69;
            act[149] = 110;
            act[150] = 27;
            act[151] = 96;
            act[152] = 108;
            act[153] = 56;
            act[154] = 222;
            act[155] = 298;
            act[156] = 94;
            act[157] = 97;
            act[158] = 255;
            act[159] = 98;
            act[160] = 67;
            act[161] = 95;
            act[162] = 159;
            act[163] = 96;
            act[164] = 370;
            act[165] = 159;
            act[166] = 90;
            act[167] = 69;
            act[168] = 94;
            act[169] = 97;
            act[170] = 260;
            act[171] = 98;
            act[172] = 39;
            act[173] = 95;
            act[174] = 102;
            act[175] = 367;
            act[176] = 104;
            act[177] = 178;
            act[178] = 69;
            act[179] = 366;
            act[180] = 355;
            act[181] = 252;
            act[182] = 69;
            act[183] = 69;
            act[184] = 237;
            act[185] = 251;
            act[186] = 102;
            act[187] = 351;
            act[188] = 104;
            act[189] = 175;
            act[190] = 69;
            act[191] = 144;
            act[192] = 145;
            act[193] = 146;
            act[194] = 147;
            act[195] = 148;
            act[196] = 149;
            act[197] = 150;
            act[198] = 151;
            act[199] = 234;
            act[200] = 154;
            act[201] = 230;
            act[202] = 231;
            act[203] = 180;
            act[204] = 181;
            act[205] = 156;
            act[206] = 336;
            act[207] = 163;
            act[208] = 109;
            act[209] = 259;
            act[210] = 179;
            act[211] = 96;
            act[212] = 335;
            act[213] = 155;
            act[214] = 242;
            act[215] = 259;
            act[216] = 94;
            act[217] = 97;
            act[218] = 250;
            act[219] = 98;
            act[220] = 167;
            act[221] = 95;
            act[222] = 267;
            act[223] = 235;
            act[224] = 334;
            act[225] = 329;
            act[226] = 241;
            act[227] = 259;
            act[228] = 69;
            act[229] = 37;
            act[230] = 312;
            act[231] = 229;
            act[232] = 273;
            act[233] = 313;
            act[234] = 39;
            act[235] = 168;
            act[236] = 39;
            act[237] = 281;
            act[238] = 110;
            act[239] = 136;
            act[240] = 69;
            act[241] = 280;
            act[242] = 39;
            act[243] = 39;
            act[244] = 69;
            act[245] = 188;
            act[246] = 189;
            act[247] = 190;
            act[248] = 191;
            act[249] = 192;
            act[250] = 193;
            act[251] = 194;
            act[252] = 195;
            act[253] = 196;
            act[254] = 197;
            act[255] = 198;
            act[256] = 199;
            act[257] = 200;
            act[258] = 201;
            act[259] = 202;
            act[260] = 203;
            act[261] = 204;
            act[262] = 205;
            act[263] = 206;
            act[264] = 207;
            act[265] = 208;
            act[266] = 209;
            act[267] = 210;
            act[268] = 211;
            act[269] = 212;
            act[270] = 213;
            act[271] = 214;
            act[272] = 215;
            act[273] = 216;
            act[274] = 217;
            act[275] = 218;
            act[276] = 219;
            act[277] = 220;
            act[278] = 221;
            act[279] = 135;
            act[280] = 293;
            act[281] = 134;
            act[282] = 327;
            act[283] = 277;
            act[284] = 295;
            act[285] = 133;
            act[286] = 256;
            act[287] = 279;
            act[288] = 299;
            act[289] = 39;
            act[290] = 69;
            act[291] = 261;
            act[292] = 39;
            act[293] = 286;
            act[294] = 69;
            act[295] = 40;
            act[296] = 126;
            act[297] = 39;
            act[298] = 39;
            act[299] = 254;
            act[300] = 57;
            act[301] = 265;
            act[302] = 62;
            act[303] = 300;
            act[304] = 333;
            act[305] = 43;
            act[306] = 67;
            act[307] = 42;
            act[308] = 253;
            act[309] = 67;
            act[310] = 242;
            act[311] = 126;
            act[312] = 165;
            act[313] = 246;
            act[314] = 67;
            act[315] = 67;
            act[316] = 58;
            act[317] = 332;
            act[318] = 288;
            act[319] = 39;
            act[320] = 291;
            act[321] = 6;
            act[322] = 241;
            act[323] = 243;
            act[324] = 244;
            act[325] = 239;
            act[326] = 296;
            act[327] = 297;
            act[328] = 128;
            act[329] = 129;
            act[330] = 238;
            act[331] = 292;
            act[332] = 139;
            act[333] = 39;
            act[334] = 344;
            act[335] = 126;
            act[336] = 345;
            act[337] = 274;
            act[338] = 275;
            act[339] = 137;
            act[340] = 39;
            act[341] = 173;
            act[342] = 72;
            act[343] = 128;
            act[344] = 129;
            act[345] = 106;
            act[346] = 103;
            act[347] = 105;
            act[348] = 107;
            act[349] = 99;
            act[350] = 100;
            act[351] = 101;
            act[352] = 342;
            act[353] = 56;
            act[354] = 363;
            act[355] = 318;
            act[356] = 303;
            act[357] = 305;
            act[358] = 39;
            act[359] = 307;
            act[360] = 39;
            act[361] = 130;
            act[362] = 39;
            act[363] = 112;
            act[364] = 111;
            act[365] = 124;
            act[366] = 125;
            act[367] = 128;
            act[368] = 129;
            act[369] = 25;
            act[370] = 24;
            act[371] = 40;
            act[372] = 22;
            act[373] = 21;
            act[374] = 278;
            act[375] = 67;
            act[376] = 39;
            act[377] = 67;
            act[378] = 62;
            act[379] = 17;
            act[380] = 79;
            act[381] = 43;
            act[382] = 153;
            act[383] = 42;
            act[384] = 16;
            act[385] = 23;
            act[386] = 15;
            act[387] = 266;
            act[388] = 41;
            act[389] = 14;
            act[390] = 13;
            act[391] = 75;
            act[392] = 171;
            act[393] = 67;
            act[394] = 64;
            act[395] = 11;
            act[396] = 71;
            act[397] = 6;
            act[398] = 10;
            act[399] = 372;
            act[400] = 126;
            act[401] = 362;
            act[402] = 163;
            act[403] = 163;
            act[404] = 340;
            act[405] = 163;
            act[406] = 361;
            act[407] = 63;
            act[408] = 84;
            act[409] = 263;
            act[410] = 309;
            act[411] = 310;
            act[412] = 126;
            act[413] = 339;
            act[414] = 5;
            act[415] = 2;
            act[416] = 1;
            act[417] = 357;
            act[423] = 275;
            act[424] = 359;
            act[427] = 317;
            act[429] = 56;
            act[432] = 128;
            act[433] = 129;
            act[434] = 106;
            act[435] = 103;
            act[436] = 105;
            act[437] = 107;
            act[438] = 99;
            act[439] = 100;
            act[440] = 101;
            act[443] = 331;
            act[444] = 128;
            act[445] = 129;
            act[446] = 375;
            act[447] = 103;
            act[448] = 105;
            act[450] = 99;
            act[451] = 100;
            act[452] = 101;
            act[453] = 111;
            act[454] = 124;
            act[455] = 125;
            act[460] = 126;
            act[461] = 23;
            act[464] = 41;
            act[465] = 40;
            act[472] = 62;
            act[475] = 43;
            act[477] = 42;
            act[484] = 358;
            act[491] = 6;
            act[492] = 128;
            act[493] = 129;
            act[498] = 99;
            act[499] = 100;
            act[500] = 101;
            act[503] = 96;
            act[504] = 108;
            act[508] = 94;
            act[509] = 97;
            act[511] = 98;
            act[513] = 95;
            act[518] = 26;
            act[520] = 19;
            act[522] = 176;
            act[523] = 56;
            act[526] = 102;
            act[527] = 20;
            act[528] = 104;
            act[529] = 174;
            act[530] = 48;
            act[531] = 32;
            act[537] = 51;
            act[541] = 33;
            act[542] = 9;
            act[544] = 29;
            act[553] = 49;
            act[554] = 52;
            act[555] = 23;
            act[557] = 170;
            act[558] = 41;
            act[559] = 18;
            act[560] = 109;
            act[563] = 30;
            act[565] = 64;
            act[566] = 35;
            act[569] = 50;
            act[570] = 34;
            act[571] = 46;
            act[572] = 59;
            act[573] = 47;
            act[574] = 31;
            act[575] = 36;
            act[576] = 53;
            act[577] = 54;
            act[578] = 63;
            act[579] = 60;
            act[580] = 44;
            act[581] = 45;
            act[585] = 40;
            act[590] = 110;
            act[592] = 62;
            act[594] = 26;
            act[595] = 43;
            act[596] = 19;
            act[597] = 42;
            act[603] = 20;
            act[605] = 61;
            act[606] = 48;
            act[607] = 32;
            act[609] = 38;
            act[611] = 6;
            act[613] = 51;
            act[617] = 33;
            act[618] = 9;
            act[620] = 29;
            act[629] = 49;
            act[630] = 52;
            act[635] = 18;
            act[639] = 30;
            act[641] = 64;
            act[642] = 35;
            act[643] = 56;
            act[645] = 50;
            act[646] = 34;
            act[647] = 46;
            act[648] = 59;
            act[649] = 47;
            act[650] = 31;
            act[651] = 36;
            act[652] = 53;
            act[653] = 54;
            act[654] = 63;
            act[655] = 60;
            act[656] = 44;
            act[657] = 45;
            act[675] = 23;
            act[677] = 379;
            act[678] = 41;
            act[679] = 40;
            act[681] = 61;
            act[682] = 243;
            act[683] = 244;
            act[684] = 239;
            act[685] = 38;
            act[686] = 62;
            act[688] = 26;
            act[689] = 43;
            act[690] = 19;
            act[691] = 42;
            act[692] = 176;
            act[697] = 20;
            act[699] = 174;
            act[700] = 48;
            act[701] = 32;
            act[705] = 6;
            act[707] = 51;
            act[711] = 33;
            act[712] = 9;
            act[714] = 29;
            act[723] = 49;
            act[724] = 52;
            act[729] = 18;
            act[733] = 30;
            act[735] = 64;
            act[736] = 35;
            act[737] = 56;
            act[739] = 50;
            act[740] = 34;
            act[741] = 46;
            act[742] = 59;
            act[743] = 47;
            act[744] = 31;
            act[745] = 36;
            act[746] = 53;
            act[747] = 54;
            act[748] = 63;
            act[749] = 60;
            act[750] = 44;
            act[751] = 45;
            act[752] = 126;
            act[755] = 40;
            act[762] = 62;
            act[765] = 43;
            act[767] = 42;
            act[769] = 23;
            act[771] = 374;
            act[772] = 41;
            act[775] = 61;
            act[779] = 38;
            act[781] = 6;
            act[784] = 128;
            act[785] = 129;
            act[786] = 106;
            act[787] = 103;
            act[788] = 105;
            act[789] = 107;
            act[790] = 99;
            act[791] = 100;
            act[792] = 101;
            act[806] = 124;
            act[807] = 125;
            act[808] = 26;
            act[810] = 19;
            act[813] = 56;
            act[817] = 20;
            act[820] = 48;
            act[821] = 32;
            act[827] = 51;
            act[831] = 33;
            act[832] = 9;
            act[834] = 29;
            act[843] = 49;
            act[844] = 52;
            act[845] = 23;
            act[848] = 41;
            act[849] = 18;
            act[853] = 30;
            act[855] = 64;
            act[856] = 35;
            act[859] = 50;
            act[860] = 34;
            act[861] = 46;
            act[862] = 59;
            act[863] = 47;
            act[864] = 31;
            act[865] = 36;
            act[866] = 53;
            act[867] = 54;
            act[868] = 63;
            act[869] = 60;
            act[870] = 44;
            act[871] = 45;
            act[877] = 40;
            act[884] = 62;
            act[887] = 43;
            act[889] = 42;
            act[895] = 61;
            act[899] = 38;
            act[902] = 26;
            act[903] = 6;
            act[904] = 19;
            act[911] = 20;
            act[914] = 48;
            act[915] = 32;
            act[921] = 51;
            act[925] = 33;
            act[926] = 9;
            act[928] = 29;
            act[935] = 56;
            act[937] = 49;
            act[938] = 52;
            act[943] = 18;
            act[947] = 30;
            act[949] = 64;
            act[950] = 35;
            act[953] = 50;
            act[954] = 34;
            act[955] = 46;
            act[956] = 59;
            act[957] = 47;
            act[958] = 31;
            act[959] = 36;
            act[960] = 53;
            act[961] = 54;
            act[962] = 63;
            act[963] = 60;
            act[964] = 44;
            act[965] = 45;
            act[967] = 23;
            act[969] = 330;
            act[970] = 41;
            act[978] = 26;
            act[980] = 19;
            act[987] = 20;
            act[989] = 61;
            act[990] = 48;
            act[991] = 32;
            act[993] = 38;
            act[996] = 40;
            act[997] = 51;
            act[1001] = 33;
            act[1002] = 9;
            act[1003] = 62;
            act[1004] = 29;
            act[1006] = 43;
            act[1008] = 42;
            act[1013] = 49;
            act[1014] = 52;
            act[1019] = 18;
            act[1022] = 6;
            act[1023] = 30;
            act[1025] = 64;
            act[1026] = 35;
            act[1029] = 50;
            act[1030] = 34;
            act[1031] = 46;
            act[1032] = 59;
            act[1033] = 47;
            act[1034] = 31;
            act[1035] = 36;
            act[1036] = 53;
            act[1037] = 54;
            act[1038] = 63;
            act[1039] = 60;
            act[1040] = 44;
            act[1041] = 45;
            act[1054] = 56;
            act[1065] = 61;
            act[1068] = 239;
            act[1069] = 38;
            act[1080] = 40;
            act[1086] = 23;
            act[1087] = 62;
            act[1088] = 328;
            act[1089] = 41;
            act[1090] = 43;
            act[1092] = 42;
            act[1100] = 26;
            act[1102] = 19;
            act[1106] = 6;
            act[1109] = 20;
            act[1112] = 48;
            act[1113] = 32;
            act[1119] = 51;
            act[1123] = 33;
            act[1124] = 9;
            act[1126] = 29;
            act[1135] = 49;
            act[1136] = 52;
            act[1138] = 56;
            act[1141] = 18;
            act[1145] = 30;
            act[1147] = 64;
            act[1148] = 35;
            act[1151] = 50;
            act[1152] = 34;
            act[1153] = 46;
            act[1154] = 59;
            act[1155] = 47;
            act[1156] = 31;
            act[1157] = 36;
            act[1158] = 53;
            act[1159] = 54;
            act[1160] = 63;
            act[1161] = 60;
            act[1162] = 44;
            act[1163] = 45;
            act[1170] = 23;
            act[1172] = 289;
            act[1173] = 41;
            act[1187] = 61;
            act[1191] = 38;
            act[1194] = 40;
            act[1201] = 62;
            act[1204] = 43;
            act[1206] = 42;
            act[1219] = 26;
            act[1220] = 6;
            act[1221] = 19;
            act[1228] = 20;
            act[1231] = 48;
            act[1232] = 32;
            act[1238] = 51;
            act[1242] = 33;
            act[1243] = 9;
            act[1245] = 29;
            act[1252] = 56;
            act[1254] = 49;
            act[1255] = 52;
            act[1260] = 18;
            act[1264] = 30;
            act[1266] = 64;
            act[1267] = 35;
            act[1270] = 50;
            act[1271] = 34;
            act[1272] = 46;
            act[1273] = 59;
            act[1274] = 47;
            act[1275] = 31;
            act[1276] = 36;
            act[1277] = 53;
            act[1278] = 54;
            act[1279] = 63;
            act[1280] = 60;
            act[1281] = 44;
            act[1282] = 45;
            act[1284] = 23;
            act[1286] = 183;
            act[1287] = 41;
            act[1288] = 40;
            act[1295] = 62;
            act[1298] = 43;
            act[1300] = 42;
            act[1303] = 26;
            act[1305] = 19;
            act[1306] = 61;
            act[1310] = 38;
            act[1312] = 20;
            act[1314] = 6;
            act[1315] = 48;
            act[1316] = 32;
            act[1322] = 51;
            act[1326] = 33;
            act[1327] = 9;
            act[1329] = 29;
            act[1338] = 49;
            act[1339] = 52;
            act[1344] = 18;
            act[1346] = 56;
            act[1348] = 30;
            act[1350] = 64;
            act[1351] = 35;
            act[1354] = 50;
            act[1355] = 34;
            act[1356] = 46;
            act[1357] = 59;
            act[1358] = 47;
            act[1359] = 31;
            act[1360] = 36;
            act[1361] = 53;
            act[1362] = 54;
            act[1363] = 63;
            act[1364] = 60;
            act[1365] = 44;
            act[1366] = 45;
            act[1378] = 23;
            act[1380] = 89;
            act[1381] = 41;
            act[1390] = 61;
            act[1392] = 40;
            act[1394] = 38;
            act[1399] = 62;
            act[1402] = 43;
            act[1404] = 42;
            act[1417] = 26;
            act[1418] = 6;
            act[1419] = 19;
            act[1426] = 20;
            act[1429] = 48;
            act[1430] = 32;
            act[1436] = 51;
            act[1440] = 33;
            act[1441] = 9;
            act[1443] = 29;
            act[1450] = 56;
            act[1452] = 49;
            act[1453] = 52;
            act[1458] = 18;
            act[1462] = 30;
            act[1464] = 64;
            act[1465] = 35;
            act[1468] = 50;
            act[1469] = 34;
            act[1470] = 46;
            act[1471] = 59;
            act[1472] = 47;
            act[1473] = 31;
            act[1474] = 36;
            act[1475] = 53;
            act[1476] = 54;
            act[1477] = 63;
            act[1478] = 60;
            act[1479] = 44;
            act[1480] = 45;
            act[1482] = 23;
            act[1485] = 41;
            act[1504] = 61;
            act[1508] = 38;
            act[1511] = 26;
            act[1513] = 19;
            act[1520] = 20;
            act[1523] = 48;
            act[1524] = 32;
            act[1530] = 51;
            act[1534] = 33;
            act[1535] = 9;
            act[1537] = 29;
            act[1546] = 49;
            act[1547] = 52;
            act[1552] = 18;
            act[1556] = 30;
            act[1558] = 64;
            act[1559] = 35;
            act[1560] = 7;
            act[1562] = 50;
            act[1563] = 34;
            act[1564] = 46;
            act[1565] = 59;
            act[1566] = 47;
            act[1567] = 31;
            act[1568] = 36;
            act[1569] = 53;
            act[1570] = 54;
            act[1571] = 92;
            act[1572] = 93;
            act[1573] = 44;
            act[1574] = 45;
            act[1576] = 96;
            act[1577] = 108;
            act[1579] = 81;
            act[1581] = 94;
            act[1582] = 97;
            act[1584] = 98;
            act[1586] = 95;
            act[1587] = 96;
            act[1588] = 108;
            act[1592] = 94;
            act[1593] = 97;
            act[1595] = 98;
            act[1596] = 138;
            act[1597] = 95;
            act[1598] = 61;
            act[1599] = 102;
            act[1600] = 143;
            act[1601] = 104;
            act[1602] = 38;
            act[1610] = 102;
            act[1612] = 104;
            act[1615] = 26;
            act[1617] = 19;
            act[1623] = 166;
            act[1624] = 20;
            act[1627] = 48;
            act[1628] = 32;
            act[1633] = 109;
            act[1634] = 51;
            act[1638] = 33;
            act[1639] = 9;
            act[1641] = 29;
            act[1644] = 182;
            act[1650] = 49;
            act[1651] = 52;
            act[1656] = 18;
            act[1660] = 30;
            act[1662] = 64;
            act[1663] = 35;
            act[1666] = 50;
            act[1667] = 34;
            act[1668] = 46;
            act[1669] = 59;
            act[1670] = 47;
            act[1671] = 31;
            act[1672] = 36;
            act[1673] = 53;
            act[1674] = 54;
            act[1675] = 63;
            act[1676] = 60;
            act[1677] = 44;
            act[1678] = 45;
            act[1682] = 96;
            act[1683] = 108;
            act[1686] = 373;
            act[1687] = 94;
            act[1688] = 97;
            act[1690] = 98;
            act[1692] = 95;
            act[1694] = 224;
            act[1695] = 225;
            act[1696] = 226;
            act[1697] = 227;
            act[1702] = 61;
            act[1705] = 102;
            act[1706] = 38;
            act[1707] = 104;
            act[1708] = 127;
            act[1709] = 96;
            act[1710] = 108;
            act[1713] = 338;
            act[1714] = 94;
            act[1715] = 97;
            act[1717] = 98;
            act[1719] = 95;
            act[1732] = 102;
            act[1734] = 104;
            act[1735] = 127;
            act[1737] = 270;
            act[1739] = 109;
            act[1766] = 109;
            act[1767] = 96;
            act[1768] = 108;
            act[1769] = 110;
            act[1772] = 94;
            act[1773] = 97;
            act[1775] = 98;
            act[1777] = 95;
            act[1788] = 276;
            act[1789] = 283;
            act[1790] = 102;
            act[1792] = 104;
            act[1793] = 127;
            act[1795] = 290;
            act[1796] = 110;
            act[1809] = 301;
            act[1810] = 302;
            act[1817] = 308;
            act[1824] = 109;
            act[1825] = 126;
            act[1827] = 96;
            act[1828] = 108;
            act[1829] = 314;
            act[1832] = 94;
            act[1833] = 97;
            act[1835] = 98;
            act[1836] = 126;
            act[1837] = 95;
            act[1843] = 319;
            act[1845] = 322;
            act[1846] = 324;
            act[1847] = 326;
            act[1850] = 102;
            act[1852] = 104;
            act[1853] = 127;
            act[1854] = 110;
            act[1857] = 128;
            act[1858] = 129;
            act[1859] = 106;
            act[1860] = 103;
            act[1861] = 105;
            act[1862] = 107;
            act[1863] = 99;
            act[1864] = 100;
            act[1865] = 101;
            act[1868] = 128;
            act[1869] = 129;
            act[1870] = 106;
            act[1871] = 103;
            act[1872] = 105;
            act[1873] = 107;
            act[1874] = 99;
            act[1875] = 100;
            act[1876] = 101;
            act[1879] = 124;
            act[1880] = 125;
            act[1881] = 347;
            act[1882] = 349;
            act[1884] = 109;
            act[1886] = 353;
            act[1888] = 356;
            act[1890] = 124;
            act[1891] = 125;
            act[1894] = 96;
            act[1899] = 94;
            act[1900] = 97;
            act[1902] = 98;
            act[1904] = 95;
            act[1907] = 364;
            act[1913] = 368;
            act[1914] = 110;
            act[1917] = 102;
            act[1919] = 104;
            act[1929] = 40;
            act[1931] = 126;
            act[1936] = 62;
            act[1939] = 43;
            act[1941] = 42;
            act[1955] = 228;
            act[1958] = 126;
            act[1963] = 128;
            act[1964] = 129;
            act[1965] = 106;
            act[1966] = 103;
            act[1967] = 105;
            act[1968] = 107;
            act[1969] = 99;
            act[1970] = 100;
            act[1971] = 101;
            act[1972] = 113;
            act[1973] = 114;
            act[1974] = 115;
            act[1975] = 116;
            act[1976] = 121;
            act[1977] = 123;
            act[1978] = 122;
            act[1979] = 117;
            act[1980] = 118;
            act[1981] = 119;
            act[1982] = 120;
            act[1983] = 112;
            act[1984] = 111;
            act[1985] = 124;
            act[1986] = 125;
            act[1987] = 56;
            act[1990] = 128;
            act[1991] = 129;
            act[1992] = 106;
            act[1993] = 103;
            act[1994] = 105;
            act[1995] = 107;
            act[1996] = 99;
            act[1997] = 100;
            act[1998] = 101;
            act[1999] = 113;
            act[2000] = 114;
            act[2001] = 115;
            act[2002] = 116;
            act[2003] = 121;
            act[2004] = 123;
            act[2005] = 122;
            act[2006] = 117;
            act[2007] = 118;
            act[2008] = 119;
            act[2009] = 120;
            act[2010] = 112;
            act[2011] = 111;
            act[2012] = 124;
            act[2013] = 125;
            act[2016] = 126;
            act[2019] = 82;
            act[2022] = 41;
            act[2048] = 128;
            act[2049] = 129;
            act[2050] = 106;
            act[2051] = 103;
            act[2052] = 105;
            act[2053] = 107;
            act[2054] = 99;
            act[2055] = 100;
            act[2056] = 101;
            act[2057] = 113;
            act[2058] = 114;
            act[2059] = 115;
            act[2060] = 116;
            act[2061] = 121;
            act[2062] = 123;
            act[2063] = 122;
            act[2064] = 117;
            act[2065] = 118;
            act[2066] = 119;
            act[2067] = 120;
            act[2068] = 112;
            act[2069] = 111;
            act[2070] = 124;
            act[2071] = 125;
            act[2075] = 40;
            act[2076] = 126;
            act[2082] = 62;
            act[2083] = 369;
            act[2085] = 43;
            act[2087] = 42;
            act[2108] = 128;
            act[2109] = 129;
            act[2110] = 106;
            act[2111] = 103;
            act[2112] = 105;
            act[2113] = 107;
            act[2114] = 99;
            act[2115] = 100;
            act[2116] = 101;
            act[2117] = 113;
            act[2118] = 114;
            act[2119] = 115;
            act[2120] = 116;
            act[2121] = 121;
            act[2122] = 123;
            act[2123] = 122;
            act[2124] = 117;
            act[2125] = 118;
            act[2126] = 119;
            act[2127] = 120;
            act[2128] = 112;
            act[2129] = 111;
            act[2130] = 124;
            act[2131] = 125;
            act[2132] = 40;
            act[2133] = 56;
            act[2139] = 62;
            act[2140] = 365;
            act[2142] = 43;
            act[2143] = 126;
            act[2144] = 42;
            act[2162] = 40;
            act[2164] = 48;
            act[2165] = 82;
            act[2168] = 41;
            act[2169] = 62;
            act[2170] = 354;
            act[2171] = 51;
            act[2172] = 43;
            act[2174] = 42;
            act[2175] = 128;
            act[2176] = 129;
            act[2177] = 106;
            act[2178] = 103;
            act[2179] = 105;
            act[2180] = 107;
            act[2181] = 99;
            act[2182] = 100;
            act[2183] = 101;
            act[2187] = 49;
            act[2188] = 52;
            act[2190] = 56;
            act[2197] = 124;
            act[2198] = 125;
            act[2199] = 64;
            act[2203] = 50;
            act[2205] = 46;
            act[2206] = 59;
            act[2207] = 47;
            act[2210] = 53;
            act[2211] = 54;
            act[2212] = 63;
            act[2213] = 84;
            act[2214] = 44;
            act[2215] = 45;
            act[2216] = 40;
            act[2220] = 56;
            act[2222] = 82;
            act[2223] = 62;
            act[2224] = 350;
            act[2225] = 41;
            act[2226] = 43;
            act[2228] = 42;
            act[2239] = 61;
            act[2246] = 40;
            act[2252] = 82;
            act[2253] = 62;
            act[2254] = 348;
            act[2255] = 41;
            act[2256] = 43;
            act[2258] = 42;
            act[2274] = 56;
            act[2279] = 40;
            act[2286] = 62;
            act[2289] = 43;
            act[2291] = 42;
            act[2304] = 56;
            act[2305] = 325;
            act[2306] = 82;
            act[2309] = 41;
            act[2310] = 48;
            act[2317] = 51;
            act[2333] = 49;
            act[2334] = 52;
            act[2336] = 82;
            act[2337] = 56;
            act[2339] = 41;
            act[2340] = 40;
            act[2345] = 64;
            act[2347] = 62;
            act[2348] = 323;
            act[2349] = 50;
            act[2350] = 43;
            act[2351] = 46;
            act[2352] = 42;
            act[2353] = 47;
            act[2356] = 53;
            act[2357] = 54;
            act[2358] = 63;
            act[2359] = 84;
            act[2360] = 44;
            act[2361] = 45;
            act[2367] = 48;
            act[2369] = 82;
            act[2370] = 40;
            act[2372] = 41;
            act[2374] = 51;
            act[2377] = 62;
            act[2380] = 43;
            act[2382] = 42;
            act[2385] = 61;
            act[2390] = 49;
            act[2391] = 52;
            act[2396] = 320;
            act[2397] = 48;
            act[2398] = 56;
            act[2402] = 64;
            act[2404] = 51;
            act[2406] = 50;
            act[2408] = 46;
            act[2410] = 47;
            act[2413] = 53;
            act[2414] = 54;
            act[2415] = 63;
            act[2416] = 84;
            act[2417] = 44;
            act[2418] = 45;
            act[2420] = 49;
            act[2421] = 52;
            act[2428] = 56;
            act[2430] = 82;
            act[2432] = 64;
            act[2433] = 41;
            act[2436] = 50;
            act[2438] = 46;
            act[2440] = 47;
            act[2442] = 61;
            act[2443] = 53;
            act[2444] = 54;
            act[2445] = 63;
            act[2446] = 84;
            act[2447] = 44;
            act[2448] = 45;
            act[2449] = 40;
            act[2451] = 48;
            act[2456] = 62;
            act[2457] = 306;
            act[2458] = 51;
            act[2459] = 43;
            act[2460] = 82;
            act[2461] = 42;
            act[2463] = 41;
            act[2472] = 61;
            act[2474] = 49;
            act[2475] = 52;
            act[2481] = 48;
            act[2486] = 64;
            act[2488] = 51;
            act[2490] = 50;
            act[2492] = 46;
            act[2494] = 47;
            act[2497] = 53;
            act[2498] = 54;
            act[2499] = 63;
            act[2500] = 84;
            act[2501] = 44;
            act[2502] = 45;
            act[2504] = 49;
            act[2505] = 52;
            act[2507] = 56;
            act[2514] = 48;
            act[2516] = 64;
            act[2520] = 50;
            act[2521] = 51;
            act[2522] = 46;
            act[2524] = 47;
            act[2526] = 61;
            act[2527] = 53;
            act[2528] = 54;
            act[2529] = 63;
            act[2530] = 84;
            act[2531] = 44;
            act[2532] = 45;
            act[2537] = 49;
            act[2538] = 52;
            act[2539] = 82;
            act[2542] = 41;
            act[2549] = 64;
            act[2553] = 50;
            act[2555] = 46;
            act[2556] = 61;
            act[2557] = 47;
            act[2560] = 53;
            act[2561] = 54;
            act[2562] = 63;
            act[2563] = 84;
            act[2564] = 44;
            act[2565] = 45;
            act[2569] = 40;
            act[2575] = 48;
            act[2576] = 62;
            act[2577] = 304;
            act[2579] = 43;
            act[2581] = 42;
            act[2582] = 51;
            act[2589] = 61;
            act[2598] = 49;
            act[2599] = 52;
            act[2605] = 48;
            act[2610] = 64;
            act[2612] = 51;
            act[2614] = 50;
            act[2616] = 46;
            act[2618] = 47;
            act[2621] = 53;
            act[2622] = 54;
            act[2623] = 63;
            act[2624] = 84;
            act[2625] = 44;
            act[2626] = 45;
            act[2627] = 56;
            act[2628] = 49;
            act[2629] = 52;
            act[2631] = 40;
            act[2638] = 62;
            act[2640] = 64;
            act[2641] = 43;
            act[2643] = 42;
            act[2644] = 50;
            act[2646] = 46;
            act[2648] = 47;
            act[2650] = 61;
            act[2651] = 53;
            act[2652] = 54;
            act[2653] = 63;
            act[2654] = 84;
            act[2655] = 44;
            act[2656] = 45;
            act[2657] = 284;
            act[2659] = 82;
            act[2662] = 41;
            act[2664] = 40;
            act[2671] = 62;
            act[2674] = 43;
            act[2676] = 42;
            act[2680] = 61;
            act[2684] = 48;
            act[2685] = 40;
            act[2689] = 56;
            act[2691] = 51;
            act[2692] = 62;
            act[2695] = 43;
            act[2697] = 42;
            act[2707] = 49;
            act[2708] = 52;
            act[2719] = 64;
            act[2721] = 82;
            act[2722] = 56;
            act[2723] = 50;
            act[2724] = 41;
            act[2725] = 46;
            act[2727] = 47;
            act[2730] = 53;
            act[2731] = 54;
            act[2732] = 63;
            act[2733] = 84;
            act[2734] = 44;
            act[2735] = 45;
            act[2743] = 56;
            act[2745] = 162;
            act[2754] = 82;
            act[2757] = 41;
            act[2759] = 61;
            act[2775] = 82;
            act[2778] = 41;
            act[2804] = 48;
            act[2811] = 51;
            act[2827] = 49;
            act[2828] = 52;
            act[2839] = 64;
            act[2843] = 50;
            act[2845] = 46;
            act[2847] = 47;
            act[2850] = 53;
            act[2851] = 54;
            act[2852] = 63;
            act[2853] = 84;
            act[2854] = 44;
            act[2855] = 45;
            act[2866] = 48;
            act[2873] = 51;
            act[2879] = 61;
            act[2889] = 49;
            act[2890] = 52;
            act[2899] = 48;
            act[2901] = 64;
            act[2905] = 50;
            act[2906] = 51;
            act[2907] = 46;
            act[2909] = 47;
            act[2912] = 53;
            act[2913] = 54;
            act[2914] = 63;
            act[2915] = 84;
            act[2916] = 44;
            act[2917] = 45;
            act[2920] = 48;
            act[2922] = 49;
            act[2923] = 52;
            act[2927] = 51;
            act[2934] = 64;
            act[2938] = 50;
            act[2940] = 46;
            act[2941] = 61;
            act[2942] = 47;
            act[2943] = 49;
            act[2944] = 52;
            act[2945] = 53;
            act[2946] = 54;
            act[2947] = 63;
            act[2948] = 84;
            act[2949] = 44;
            act[2950] = 45;
            act[2955] = 64;
            act[2959] = 50;
            act[2961] = 46;
            act[2963] = 47;
            act[2966] = 53;
            act[2967] = 54;
            act[2968] = 63;
            act[2969] = 84;
            act[2970] = 44;
            act[2971] = 45;
            act[2974] = 61;
            act[2995] = 61;
            this.yyact = act;
            this.yypact = new int[] { 1359, -4096, -4096,
                  1359, -4096, 57, -4096, 85, -4096, -280, -229, -28, -4096,
                  1359, 1359, 1359, -218, -4096, 2631, -287, -288, 1359,
                  -4096, 1255, -4096, -4096, -4096, 1790, -291, 245, 241,
                  239, -4096, 199, -4096, 2631, -4096, -41, -289, 1359,
                  2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 91, 2631,
                  -4096, -4096, -4096, -4096, -4096, 71, 2652, -4096,
                  -4096, -4096, 80, -4096, 2631, -4096, -4096, -4096, -4096,
                  -4096, -4096, 2631, 195, -4096, 1359, -4096, 432, 1359,
                  -278, -4096, -4096, -4096, 170, 85, -113, 2631, -4096,
                  -4096, -4096, -4096, 1161, -4096, 5, -4096, 70, 76, 2631,
                  2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631,
                  2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631,
                  2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631, 2631,
                  2631, 2631, 2631, 2631, 2631, 2631, 2631, -4096, -4096,
                  110, -4096, 44, 2631, 2631, 2631, 1896, -49, 85, 159,
                  -4096, 42, 338, -21, -308, -308, 49, 49, -308, -308,
                  -308, -308, 74, 91, 1790, 145, 141, 2631, 117, -4096,
                  -340, 54, -4096, 1790, -4096, 130, 250, 1790, -16, -4096,
                  -4096, 262, -4096, -216, 75, -4096, 2631, -4096, -4096,
                  -290, 70, 60, -21, -4096, -4096, -298, 2631, 62, -283,
                  -283, -283, 49, 49, 10, 10, 10, 174, 174, 174, 174, 126,
                  126, 1857, 1550, 1539, 466, 114, 1790, 1790, 1790, 1790,
                  1790, 1790, 1790, 1790, 1790, 1790, 1790, 126, 126, -308,
                  1730, -291, 2631, 246, 200, 196, 77, 2598, 56, 8, -297,
                  -4096, 1047, 2631, 1359, -4096, -4096, -266, -4096, -4096,
                  1359, 1359, 115, -4096, -4096, -338, -4096, 2631, 2631, 74,
                  2536, 2416, 1790, 2631, -4096, 2631, -4096, -4096, 2631,
                  2631, -4096, -42, 189, -4096, -4096, -4096, -4096, 2631,
                  -4096, 82, 94, 2631, -4096, 1790, 1790, 2631, -4096,
                  1790, -4096, -4096, -4096, 2337, 68, 2307, 2246, 2631,
                  -3, 963, -4096, 184, 844, 2631, -4096, -4096, -4096, 1359,
                  1359, -4096, -4096, -4096, 85, 85, 183, -4096, 171,
                  -4096, 165, 53, 1790, 1672, -4096, -46, -304, 79, -4096,
                  -4096, 25, 1359, 66, 2213, 2183, 146, -4096, 63, 2129,
                  139, 2631, -4096, -4096, -4096, 1790, 1359, 2631, -4096,
                  -4096, -4096, -4096, -4096, 1359, -59, -4096, -4096,
                  -4096, -49, -4096, 2099, 138, -4096, 134, -4096, -4096,
                  2042, 123, -4096, -4096, 104, 722, 1645, 646, -4096, 1359,
                  -64, -4096, 100, -4096, -4096, -4096, 98, -4096, -4096,
                  -4096, -4096, -4096, -4096, 552, -4096, -4096, -4096,
                  -4096 };
            this.yypgo = new int[] { 0, 416, 415, 84, 17, 414, 1560, 94,
                  413, 409, 406, 404, 401, 398, 396, 395, 392, 100, 391,
                  390, 389, 386, 384, 380, 379, 373, 372, 370, 369, 65, 361,
                  60, 150, 38, 355, 342, 50, 341, 64, 339, 9, 334, 332, 331,
                  0, 41, 330, 317, 45, 83, 71, 316, 313, 56, 312, 304, 104,
                  300, 59, 299, 286, 51, 229, 223, 166, 46 };
            this.yyr1 = new int[197];
            this.yyr1[1] = 1;
            this.yyr1[2] = 1;
            this.yyr1[3] = 2;
            this.yyr1[4] = 3;
            this.yyr1[5] = 3;
            this.yyr1[6] = 4;
            this.yyr1[7] = 4;
            this.yyr1[8] = 4;
            this.yyr1[9] = 5;
            this.yyr1[10] = 5;
            this.yyr1[11] = 8;
            this.yyr1[12] = 5;
            this.yyr1[13] = 10;
            this.yyr1[14] = 5;
            this.yyr1[15] = 11;
            this.yyr1[16] = 5;
            this.yyr1[17] = 12;
            this.yyr1[18] = 5;
            this.yyr1[19] = 5;
            this.yyr1[20] = 5;
            this.yyr1[21] = 5;
            this.yyr1[22] = 5;
            this.yyr1[23] = 18;
            this.yyr1[24] = 5;
            this.yyr1[25] = 5;
            this.yyr1[26] = 5;
            this.yyr1[27] = 5;
            this.yyr1[28] = 5;
            this.yyr1[29] = 5;
            this.yyr1[30] = 5;
            this.yyr1[31] = 5;
            this.yyr1[32] = 5;
            this.yyr1[33] = 5;
            this.yyr1[34] = 5;
            this.yyr1[35] = 5;
            this.yyr1[36] = 5;
            this.yyr1[37] = 5;
            this.yyr1[38] = 5;
            this.yyr1[39] = 5;
            this.yyr1[40] = 5;
            this.yyr1[41] = 5;
            this.yyr1[42] = 7;
            this.yyr1[43] = 29;
            this.yyr1[44] = 30;
            this.yyr1[45] = 30;
            this.yyr1[46] = 31;
            this.yyr1[47] = 31;
            this.yyr1[48] = 9;
            this.yyr1[49] = 9;
            this.yyr1[50] = 33;
            this.yyr1[51] = 34;
            this.yyr1[52] = 13;
            this.yyr1[53] = 14;
            this.yyr1[54] = 35;
            this.yyr1[55] = 15;
            this.yyr1[56] = 16;
            this.yyr1[57] = 16;
            this.yyr1[58] = 36;
            this.yyr1[59] = 36;
            this.yyr1[60] = 36;
            this.yyr1[61] = 37;
            this.yyr1[62] = 37;
            this.yyr1[63] = 17;
            this.yyr1[64] = 19;
            this.yyr1[65] = 20;
            this.yyr1[66] = 20;
            this.yyr1[67] = 20;
            this.yyr1[68] = 20;
            this.yyr1[69] = 20;
            this.yyr1[70] = 20;
            this.yyr1[71] = 20;
            this.yyr1[72] = 20;
            this.yyr1[73] = 20;
            this.yyr1[74] = 20;
            this.yyr1[75] = 20;
            this.yyr1[76] = 20;
            this.yyr1[77] = 21;
            this.yyr1[78] = 21;
            this.yyr1[79] = 39;
            this.yyr1[80] = 22;
            this.yyr1[81] = 41;
            this.yyr1[82] = 23;
            this.yyr1[83] = 24;
            this.yyr1[84] = 42;
            this.yyr1[85] = 25;
            this.yyr1[86] = 43;
            this.yyr1[87] = 27;
            this.yyr1[88] = 28;
            this.yyr1[89] = 28;
            this.yyr1[90] = 47;
            this.yyr1[91] = 28;
            this.yyr1[92] = 46;
            this.yyr1[93] = 46;
            this.yyr1[94] = 48;
            this.yyr1[95] = 48;
            this.yyr1[96] = 51;
            this.yyr1[97] = 51;
            this.yyr1[98] = 52;
            this.yyr1[99] = 52;
            this.yyr1[100] = 53;
            this.yyr1[101] = 53;
            this.yyr1[102] = 54;
            this.yyr1[103] = 44;
            this.yyr1[104] = 50;
            this.yyr1[105] = 55;
            this.yyr1[106] = 49;
            this.yyr1[107] = 45;
            this.yyr1[108] = 6;
            this.yyr1[109] = 6;
            this.yyr1[110] = 32;
            this.yyr1[111] = 32;
            this.yyr1[112] = 32;
            this.yyr1[113] = 32;
            this.yyr1[114] = 32;
            this.yyr1[115] = 32;
            this.yyr1[116] = 32;
            this.yyr1[117] = 32;
            this.yyr1[118] = 32;
            this.yyr1[119] = 32;
            this.yyr1[120] = 32;
            this.yyr1[121] = 32;
            this.yyr1[122] = 32;
            this.yyr1[123] = 32;
            this.yyr1[124] = 32;
            this.yyr1[125] = 32;
            this.yyr1[126] = 32;
            this.yyr1[127] = 32;
            this.yyr1[128] = 32;
            this.yyr1[129] = 32;
            this.yyr1[130] = 32;
            this.yyr1[131] = 32;
            this.yyr1[132] = 32;
            this.yyr1[133] = 32;
            this.yyr1[134] = 32;
            this.yyr1[135] = 32;
            this.yyr1[136] = 32;
            this.yyr1[137] = 32;
            this.yyr1[138] = 32;
            this.yyr1[139] = 32;
            this.yyr1[140] = 32;
            this.yyr1[141] = 32;
            this.yyr1[142] = 32;
            this.yyr1[143] = 32;
            this.yyr1[144] = 32;
            this.yyr1[145] = 32;
            this.yyr1[146] = 32;
            this.yyr1[147] = 32;
            this.yyr1[148] = 32;
            this.yyr1[149] = 32;
            this.yyr1[150] = 32;
            this.yyr1[151] = 32;
            this.yyr1[152] = 32;
            this.yyr1[153] = 32;
            this.yyr1[154] = 32;
            this.yyr1[155] = 32;
            this.yyr1[156] = 32;
            this.yyr1[157] = 32;
            this.yyr1[158] = 32;
            this.yyr1[159] = 32;
            this.yyr1[160] = 32;
            this.yyr1[161] = 32;
            this.yyr1[162] = 32;
            this.yyr1[163] = 32;
            this.yyr1[164] = 32;
            this.yyr1[165] = 32;
            this.yyr1[166] = 32;
            this.yyr1[167] = 32;
            this.yyr1[168] = 58;
            this.yyr1[169] = 59;
            this.yyr1[170] = 38;
            this.yyr1[171] = 38;
            this.yyr1[172] = 60;
            this.yyr1[173] = 38;
            this.yyr1[174] = 38;
            this.yyr1[175] = 38;
            this.yyr1[176] = 38;
            this.yyr1[177] = 38;
            this.yyr1[178] = 38;
            this.yyr1[179] = 38;
            this.yyr1[180] = 38;
            this.yyr1[181] = 38;
            this.yyr1[182] = 38;
            this.yyr1[183] = 61;
            this.yyr1[184] = 56;
            this.yyr1[185] = 56;
            this.yyr1[186] = 26;
            this.yyr1[187] = 63;
            this.yyr1[188] = 26;
            this.yyr1[189] = 57;
            this.yyr1[190] = 64;
            this.yyr1[191] = 64;
            this.yyr1[192] = 65;
            this.yyr1[193] = 65;
            this.yyr1[194] = 62;
            this.yyr1[195] = 40;
            this.yyr1[196] = 40;
            this.yyr2 = new int[197];
            this.yyr2[2] = 1;
            this.yyr2[3] = 1;
            this.yyr2[4] = 1;
            this.yyr2[5] = 2;
            this.yyr2[6] = 1;
            this.yyr2[7] = 2;
            this.yyr2[8] = 1;
            this.yyr2[9] = 1;
            this.yyr2[10] = 1;
            this.yyr2[12] = 8;
            this.yyr2[14] = 9;
            this.yyr2[16] = 7;
            this.yyr2[18] = 8;
            this.yyr2[19] = 1;
            this.yyr2[20] = 2;
            this.yyr2[21] = 3;
            this.yyr2[22] = 4;
            this.yyr2[24] = 3;
            this.yyr2[25] = 3;
            this.yyr2[26] = 2;
            this.yyr2[27] = 2;
            this.yyr2[28] = 2;
            this.yyr2[29] = 1;
            this.yyr2[30] = 2;
            this.yyr2[31] = 1;
            this.yyr2[32] = 2;
            this.yyr2[33] = 1;
            this.yyr2[34] = 2;
            this.yyr2[35] = 1;
            this.yyr2[36] = 2;
            this.yyr2[37] = 1;
            this.yyr2[38] = 3;
            this.yyr2[39] = 1;
            this.yyr2[40] = 1;
            this.yyr2[41] = 1;
            this.yyr2[42] = 2;
            this.yyr2[43] = 1;
            this.yyr2[44] = 1;
            this.yyr2[45] = 3;
            this.yyr2[46] = 1;
            this.yyr2[47] = 3;
            this.yyr2[48] = 1;
            this.yyr2[49] = 3;
            this.yyr2[50] = 1;
            this.yyr2[52] = 6;
            this.yyr2[53] = 2;
            this.yyr2[54] = 1;
            this.yyr2[55] = 4;
            this.yyr2[56] = 1;
            this.yyr2[57] = 2;
            this.yyr2[58] = 1;
            this.yyr2[59] = 2;
            this.yyr2[60] = 1;
            this.yyr2[61] = 3;
            this.yyr2[62] = 4;
            this.yyr2[63] = 4;
            this.yyr2[64] = 1;
            this.yyr2[65] = 8;
            this.yyr2[66] = 7;
            this.yyr2[67] = 7;
            this.yyr2[68] = 6;
            this.yyr2[69] = 7;
            this.yyr2[70] = 6;
            this.yyr2[71] = 6;
            this.yyr2[72] = 5;
            this.yyr2[73] = 8;
            this.yyr2[74] = 7;
            this.yyr2[75] = 7;
            this.yyr2[76] = 6;
            this.yyr2[77] = 6;
            this.yyr2[78] = 7;
            this.yyr2[80] = 3;
            this.yyr2[82] = 6;
            this.yyr2[83] = 2;
            this.yyr2[85] = 5;
            this.yyr2[87] = 5;
            this.yyr2[88] = 3;
            this.yyr2[89] = 4;
            this.yyr2[91] = 7;
            this.yyr2[92] = 1;
            this.yyr2[93] = 2;
            this.yyr2[94] = 2;
            this.yyr2[95] = 2;
            this.yyr2[96] = 3;
            this.yyr2[97] = 4;
            this.yyr2[98] = 1;
            this.yyr2[99] = 2;
            this.yyr2[100] = 2;
            this.yyr2[101] = 2;
            this.yyr2[103] = 5;
            this.yyr2[104] = 1;
            this.yyr2[106] = 5;
            this.yyr2[107] = 1;
            this.yyr2[108] = 1;
            this.yyr2[109] = 3;
            this.yyr2[110] = 3;
            this.yyr2[111] = 3;
            this.yyr2[112] = 3;
            this.yyr2[113] = 3;
            this.yyr2[114] = 3;
            this.yyr2[115] = 3;
            this.yyr2[116] = 3;
            this.yyr2[117] = 3;
            this.yyr2[118] = 3;
            this.yyr2[119] = 3;
            this.yyr2[120] = 3;
            this.yyr2[121] = 3;
            this.yyr2[122] = 3;
            this.yyr2[123] = 3;
            this.yyr2[124] = 3;
            this.yyr2[125] = 3;
            this.yyr2[126] = 3;
            this.yyr2[127] = 3;
            this.yyr2[128] = 3;
            this.yyr2[129] = 3;
            this.yyr2[130] = 3;
            this.yyr2[131] = 3;
            this.yyr2[132] = 3;
            this.yyr2[133] = 3;
            this.yyr2[134] = 3;
            this.yyr2[135] = 3;
            this.yyr2[136] = 3;
            this.yyr2[137] = 3;
            this.yyr2[138] = 3;
            this.yyr2[139] = 3;
            this.yyr2[140] = 3;
            this.yyr2[141] = 3;
            this.yyr2[142] = 3;
            this.yyr2[143] = 5;
            this.yyr2[144] = 2;
            this.yyr2[145] = 2;
            this.yyr2[146] = 2;
            this.yyr2[147] = 2;
            this.yyr2[148] = 2;
            this.yyr2[149] = 2;
            this.yyr2[150] = 2;
            this.yyr2[151] = 2;
            this.yyr2[152] = 2;
            this.yyr2[153] = 2;
            this.yyr2[154] = 2;
            this.yyr2[155] = 2;
            this.yyr2[156] = 1;
            this.yyr2[157] = 1;
            this.yyr2[158] = 1;
            this.yyr2[159] = 1;
            this.yyr2[160] = 1;
            this.yyr2[161] = 3;
            this.yyr2[162] = 1;
            this.yyr2[163] = 3;
            this.yyr2[164] = 2;
            this.yyr2[165] = 2;
            this.yyr2[166] = 1;
            this.yyr2[167] = 1;
            this.yyr2[168] = 1;
            this.yyr2[170] = 5;
            this.yyr2[171] = 3;
            this.yyr2[173] = 5;
            this.yyr2[174] = 3;
            this.yyr2[175] = 5;
            this.yyr2[176] = 4;
            this.yyr2[177] = 5;
            this.yyr2[178] = 4;
            this.yyr2[179] = 1;
            this.yyr2[180] = 1;
            this.yyr2[181] = 1;
            this.yyr2[182] = 1;
            this.yyr2[183] = 3;
            this.yyr2[184] = 1;
            this.yyr2[185] = 3;
            this.yyr2[186] = 1;
            this.yyr2[188] = 5;
            this.yyr2[189] = 3;
            this.yyr2[190] = 1;
            this.yyr2[191] = 3;
            this.yyr2[192] = 3;
            this.yyr2[193] = 3;
            this.yyr2[194] = 2;
            this.yyr2[195] = 3;
            this.yyr2[196] = 2;
            this.yychk = new int[] { -4096, -1, -2, -3, -4, -5, 59, -6,
                  -7, 280, -13, -15, -17, -19, -20, -21, -22, -24, 297, 258,
                  265, -25, -26, 123, -27, -28, 256, -32, -29, 282, 301,
                  312, 269, 279, 308, 304, 313, -62, 347, -44, 33, 126, 45,
                  43, 318, 319, 309, 311, 268, 291, 307, 275, 292, 314,
                  315, -38, 91, -57, -51, 310, 317, 343, 40, 316, 303, -58,
                  -61, -4, 59, 44, 317, -14, -35, 271, 123, -18, -4, -4, -4,
                  -23, 261, -6, 123, -44, 317, 317, 317, -4, -3, 125, -64,
                  -65, 316, 317, 42, 47, 37, 43, 45, 324, 325, 326, 60, 321,
                  62, 322, 320, 323, 38, 94, 124, 339, 338, 327, 328, 329,
                  330, 334, 335, 336, 337, 331, 333, 332, 340, 341, 286, 63,
                  318, 319, -30, -31, 317, 40, 40, 40, 40, -39, -6, -42,
                  123, 317, -3, -6, -32, -32, -32, -32, -32, -32, -32, -32,
                  -38, 291, -32, -58, -61, 61, 40, 91, 46, -56, 93, -32, 58,
                  -54, -6, -32, 40, -4, 125, -16, -36, -37, 267, -4, 260,
                  -4, -17, 40, 316, 317, -6, 125, 125, 44, 58, 58, -32, -32,
                  -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32,
                  -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32,
                  -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, 44,
                  61, -6, -6, -6, -6, 59, -7, -38, -29, -40, 123, 40, -63,
                  61, -45, -46, 346, -48, -49, -50, 344, 345, -45, -52, -53,
                  -49, -50, -38, 40, 40, -32, -59, 41, -60, 342, 93, 44, 40,
                  41, 41, -9, -33, 317, 125, -36, 260, 58, -6, 317, 58,
                  -65, -32, -32, 58, -31, -32, 41, 41, 41, 59, -6, 59, 59,
                  285, 317, -3, 125, -6, -3, -43, -45, 271, -48, -3, -3, 40,
                  -45, -53, -6, -6, -56, 41, -56, 41, -56, -6, -32, -32,
                  123, 41, 44, -6, 58, 41, -32, -34, -6, 59, 59, -6, 41, -6,
                  59, -6, 285, 125, 41, 125, -32, -47, -55, 41, 41, 41, 93,
                  41, -8, -11, 123, -33, 58, -41, -4, 59, -6, 41, -6, 41,
                  41, 59, -6, 41, 41, -6, -3, -32, -3, 125, -10, -12, -40,
                  -6, 41, 41, 41, -6, 41, 41, 41, -45, 41, 125, -3, 125, 41,
                  41, 125 };
            this.yydef = new int[380];
            this.yydef[0] = 1;
            this.yydef[1] = -2;
            this.yydef[2] = 2;
            this.yydef[3] = 3;
            this.yydef[4] = 4;
            this.yydef[5] = 6;
            this.yydef[6] = 8;
            this.yydef[7] = 9;
            this.yydef[8] = 10;
            this.yydef[10] = 19;
            this.yydef[12] = 23;
            this.yydef[17] = 29;
            this.yydef[18] = 31;
            this.yydef[19] = 33;
            this.yydef[20] = 35;
            this.yydef[22] = 37;
            this.yydef[24] = 39;
            this.yydef[25] = 40;
            this.yydef[26] = 41;
            this.yydef[27] = 108;
            this.yydef[32] = 64;
            this.yydef[34] = 79;
            this.yydef[36] = 84;
            this.yydef[37] = 186;
            this.yydef[50] = 156;
            this.yydef[51] = 157;
            this.yydef[52] = 158;
            this.yydef[53] = 159;
            this.yydef[54] = 160;
            this.yydef[55] = 162;
            this.yydef[57] = 166;
            this.yydef[58] = 167;
            this.yydef[59] = 43;
            this.yydef[60] = 168;
            this.yydef[61] = 102;
            this.yydef[63] = 179;
            this.yydef[64] = 180;
            this.yydef[65] = 181;
            this.yydef[66] = 182;
            this.yydef[67] = 5;
            this.yydef[68] = 7;
            this.yydef[71] = 20;
            this.yydef[73] = 54;
            this.yydef[77] = 26;
            this.yydef[78] = 27;
            this.yydef[79] = 28;
            this.yydef[81] = 30;
            this.yydef[84] = 168;
            this.yydef[85] = 32;
            this.yydef[86] = 34;
            this.yydef[87] = 36;
            this.yydef[89] = 165;
            this.yydef[91] = 190;
            this.yydef[92] = 179;
            this.yydef[93] = 168;
            this.yydef[128] = 150;
            this.yydef[129] = 151;
            this.yydef[130] = 42;
            this.yydef[131] = 44;
            this.yydef[132] = 46;
            this.yydef[138] = 83;
            this.yydef[140] = 187;
            this.yydef[143] = 9;
            this.yydef[144] = 144;
            this.yydef[145] = 145;
            this.yydef[146] = 146;
            this.yydef[147] = 147;
            this.yydef[148] = 148;
            this.yydef[149] = 149;
            this.yydef[150] = 152;
            this.yydef[151] = 153;
            this.yydef[152] = 154;
            this.yydef[154] = 155;
            this.yydef[155] = 181;
            this.yydef[156] = 182;
            this.yydef[158] = 169;
            this.yydef[159] = 172;
            this.yydef[162] = 164;
            this.yydef[163] = 184;
            this.yydef[164] = 194;
            this.yydef[167] = 109;
            this.yydef[169] = 53;
            this.yydef[170] = 21;
            this.yydef[172] = 56;
            this.yydef[173] = 58;
            this.yydef[175] = 60;
            this.yydef[177] = 24;
            this.yydef[178] = 25;
            this.yydef[183] = 38;
            this.yydef[184] = 189;
            this.yydef[187] = 194;
            this.yydef[188] = 110;
            this.yydef[189] = 111;
            this.yydef[190] = 112;
            this.yydef[191] = 113;
            this.yydef[192] = 114;
            this.yydef[193] = 115;
            this.yydef[194] = 116;
            this.yydef[195] = 117;
            this.yydef[196] = 118;
            this.yydef[197] = 119;
            this.yydef[198] = 120;
            this.yydef[199] = 121;
            this.yydef[200] = 122;
            this.yydef[201] = 123;
            this.yydef[202] = 124;
            this.yydef[203] = 125;
            this.yydef[204] = 126;
            this.yydef[205] = 127;
            this.yydef[206] = 128;
            this.yydef[207] = 129;
            this.yydef[208] = 130;
            this.yydef[209] = 131;
            this.yydef[210] = 132;
            this.yydef[211] = 133;
            this.yydef[212] = 134;
            this.yydef[213] = 135;
            this.yydef[214] = 136;
            this.yydef[215] = 137;
            this.yydef[216] = 138;
            this.yydef[217] = 139;
            this.yydef[218] = 140;
            this.yydef[219] = 141;
            this.yydef[220] = 142;
            this.yydef[230] = 162;
            this.yydef[232] = 80;
            this.yydef[236] = 86;
            this.yydef[237] = 88;
            this.yydef[239] = 107;
            this.yydef[240] = 92;
            this.yydef[244] = 104;
            this.yydef[245] = 96;
            this.yydef[247] = 98;
            this.yydef[253] = 161;
            this.yydef[255] = 171;
            this.yydef[257] = 183;
            this.yydef[258] = 163;
            this.yydef[261] = 174;
            this.yydef[264] = 48;
            this.yydef[265] = 50;
            this.yydef[266] = 22;
            this.yydef[267] = 57;
            this.yydef[269] = 59;
            this.yydef[273] = 191;
            this.yydef[274] = 192;
            this.yydef[275] = 193;
            this.yydef[277] = 45;
            this.yydef[278] = 47;
            this.yydef[279] = 51;
            this.yydef[280] = 55;
            this.yydef[281] = 63;
            this.yydef[287] = 46;
            this.yydef[289] = 196;
            this.yydef[293] = 89;
            this.yydef[294] = 90;
            this.yydef[295] = 93;
            this.yydef[296] = 94;
            this.yydef[297] = 95;
            this.yydef[298] = 105;
            this.yydef[299] = 97;
            this.yydef[300] = 99;
            this.yydef[301] = 100;
            this.yydef[302] = 101;
            this.yydef[304] = 176;
            this.yydef[306] = 178;
            this.yydef[309] = 185;
            this.yydef[311] = -2;
            this.yydef[315] = 61;
            this.yydef[316] = 81;
            this.yydef[317] = 143;
            this.yydef[323] = 72;
            this.yydef[328] = 195;
            this.yydef[329] = 85;
            this.yydef[330] = 188;
            this.yydef[331] = 87;
            this.yydef[334] = 175;
            this.yydef[335] = 177;
            this.yydef[336] = 170;
            this.yydef[337] = 173;
            this.yydef[338] = 103;
            this.yydef[341] = -2;
            this.yydef[342] = 49;
            this.yydef[343] = 62;
            this.yydef[345] = 52;
            this.yydef[348] = 68;
            this.yydef[350] = 70;
            this.yydef[351] = 71;
            this.yydef[354] = 76;
            this.yydef[355] = 77;
            this.yydef[360] = 16;
            this.yydef[363] = 82;
            this.yydef[365] = 66;
            this.yydef[366] = 67;
            this.yydef[367] = 69;
            this.yydef[369] = 74;
            this.yydef[370] = 75;
            this.yydef[371] = 78;
            this.yydef[372] = 91;
            this.yydef[373] = 106;
            this.yydef[374] = 12;
            this.yydef[376] = 18;
            this.yydef[377] = 65;
            this.yydef[378] = 73;
            this.yydef[379] = 14;
            this.ABSTRACT = 257;
            this.BREAK = 258;
            this.BYTE = 259;
            this.CASE = 260;
            this.CATCH = 261;
            this.CHAR = 262;
            this.CLASS = 263;
            this.CONST = 264;
            this.CONTINUE = 265;
            this.DEBUGGER = 266;
            this.DEFAULT = 267;
            this.DELETE = 268;
            this.DO = 269;
            this.DOUBLE = 270;
            this.ELSE = 271;
            this.ENUM = 272;
            this.EXPORT = 273;
            this.EXTENDS = 274;
            this.FALSE = 275;
            this.FINAL = 276;
            this.FINALLY = 277;
            this.FLOAT = 278;
            this.FOR = 279;
            this.FUNCTION = 280;
            this.GOTO = 281;
            this.IF = 282;
            this.IMPLEMENTS = 283;
            this.IMPORT = 284;
            this.IN = 285;
            this.INSTANCEOF = 286;
            this.INT = 287;
            this.INTERFACE = 288;
            this.LONG = 289;
            this.NATIVE = 290;
            this.NEW = 291;
            this.__NULL__ = 292;
            this.PACKAGE = 293;
            this.PRIVATE = 294;
            this.PROTECTED = 295;
            this.PUBLIC = 296;
            this.RETURN = 297;
            this.SHORT = 298;
            this.STATIC = 299;
            this.SUPER = 300;
            this.SWITCH = 301;
            this.SYNCHRONIZED = 302;
            this.THIS = 303;
            this.THROW = 304;
            this.THROWS = 305;
            this.TRANSIENT = 306;
            this.TRUE = 307;
            this.TRY = 308;
            this.TYPEOF = 309;
            this.VAR = 310;
            this.VOID = 311;
            this.WHILE = 312;
            this.WITH = 313;
            this.__INTEGER_CONSTANT = 314;
            this.__FLOAT_CONSTANT = 315;
            this.__STRING_CONSTANT = 316;
            this.__IDENTIFIER = 317;
            this.ADDADD = 318;
            this.SUBSUB = 319;
            this.EQU = 320;
            this.LEQ = 321;
            this.GEQ = 322;
            this.NEQ = 323;
            this.SHL = 324;
            this.SHR = 325;
            this.ZFSHR = 326;
            this.ADDEQ = 327;
            this.SUBEQ = 328;
            this.MULEQ = 329;
            this.DIVEQ = 330;
            this.ANDEQ = 331;
            this.IOREQ = 332;
            this.XOREQ = 333;
            this.MODEQ = 334;
            this.SHLEQ = 335;
            this.SHREQ = 336;
            this.ZFSHRE = 337;
            this.OROR = 338;
            this.ANDAND = 339;
            this.IDENTITY = 340;
            this.NONIDENT = 341;
            this.OBJNODENAME = 342;
            this.CC_IF = 343;
            this.CC_ELIF = 344;
            this.CC_ELSE = 345;
            this.CC_END = 346;
            this.CC_SET = 347;
            this.Shift = 348;
            this.YYERRCODE = 256;
            this.YYNPROD = 197;
            this.YYLAST = 2996;
            this.YYMAXDEPTH = 200;
            this.YYREDMAX = 1000;
            this.PCYYFLAG = -4096;
            this.WAS0ERR = 0;
            this.WAS1ERR = 1;
            this.WAS2ERR = 2;
            this.WAS3ERR = 3;
            this.yyclearin = -1;
            this.yyerrok = 0;
            this.init();
      }
      
      /**
       * Releases the lexer and the control-flow object. Call it only after ParseScript, since
       * lexobject is null until then. Afterwards ctrlFlow is null, so init() must run before
       * ParseScript is used again.
       */
      public void Empty() {
            this.ctrlFlow.Empty();
            this.lexobject.Empty();
            this.ctrlFlow = null;
            this.lexobject = null;
      }
      
      /**
       * ijsEngine must be non-null, because every error report and rule 50 go through it. A new
       * lexer is made for each call and bound to this parser, and ctrlFlow is linked to this
       * parser before the first rule action can reach it.
       */
      public void ParseScript(IjsEngine ijsEngine) throws HalcExcep {
            int i = 0;
            this.ijsEngine = ijsEngine;
            this.lexobject = new IjsLexer(this);
            this.ctrlFlow.setIjsParser(this);
            this.yyparse();
      }
      
      /**
       * Resets error state, lookahead and preComp counters, and creates a fresh CtrlFlow and
       * 200-slot stacks. Each yyvf slot gets a Value up front, because shifts write fields into
       * the existing slot object and reductions copy into the slot above the top.
       */
      public void init() {
            this.pcyyerrsrc = null;
            this.pcyyerrfl = 0;
            this.pcyyerrcnt = 0;
            this.pcyytoken = -1;
            this.pcyylineno = 0;
            this.yylval = new Value();
            this.yyval = new Value();
            this.ijsEngine = null;
            this.lexobject = null;
            this.ctrlFlow = new CtrlFlow();
            this.preComp = false;
            this.preCompNum = 0;
            this.yysf = new int[200];
            this.yyvf = new Value[200];
            int i = 0;
            while (i < 200) {
                  this.yyvf[i] = new Value();
                  ++i;
            }
      }
      
      /**
       * Printable name of token i, used to classify expected tokens when reporting an error. 0 and
       * 256 have fixed texts, and 257-347 map to names[i - 257], so 317 gives names[60],
       * "__IDENTIFIER". Any other value is shown as the single character with that code, so 59
       * gives ";".
       */
      String yydisplay(final int i) {
            final int unused1 = 0;
            final int index = 0;
            final int count = 91;
            final String[] names = new String[count];
            names[index] = "ABSTRACT";
            names[index + 1] = "BREAK";
            names[index + 2] = "BYTE";
            names[index + 3] = "CASE";
            names[index + 4] = "CATCH";
            names[index + 5] = "CHAR";
            names[index + 6] = "CLASS";
            names[index + 7] = "CONST";
            names[index + 8] = "CONTINUE";
            names[index + 9] = "DEBUGGER";
            names[index + 10] = "DEFAULT";
            names[index + 11] = "DELETE";
            names[index + 12] = "DO";
            names[index + 13] = "DOUBLE";
            names[index + 14] = "ELSE";
            names[index + 15] = "ENUM";
            names[index + 16] = "EXPORT";
            names[index + 17] = "EXTENDS";
            names[index + 18] = "FALSE";
            names[index + 19] = "FINAL";
            names[index + 20] = "FINALLY";
            names[index + 21] = "FLOAT";
            names[index + 22] = "FOR";
            names[index + 23] = "FUNCTION";
            names[index + 24] = "GOTO";
            names[index + 25] = "IF";
            names[index + 26] = "IMPLEMENTS";
            names[index + 27] = "IMPORT";
            names[index + 28] = "IN";
            names[index + 29] = "INSTANCEOF";
            names[index + 30] = "INT";
            names[index + 31] = "INTERFACE";
            names[index + 32] = "LONG";
            names[index + 33] = "NATIVE";
            names[index + 34] = "NEW";
            names[index + 35] = "__NULL__";
            names[index + 36] = "PACKAGE";
            names[index + 37] = "PRIVATE";
            names[index + 38] = "PROTECTED";
            names[index + 39] = "PUBLIC";
            names[index + 40] = "RETURN";
            names[index + 41] = "SHORT";
            names[index + 42] = "STATIC";
            names[index + 43] = "SUPER";
            names[index + 44] = "SWITCH";
            names[index + 45] = "SYNCHRONIZED";
            names[index + 46] = "THIS";
            names[index + 47] = "THROW";
            names[index + 48] = "THROWS";
            names[index + 49] = "TRANSIENT";
            names[index + 50] = "TRUE";
            names[index + 51] = "TRY";
            names[index + 52] = "TYPEOF";
            names[index + 53] = "VAR";
            names[index + 54] = "VOID";
            names[index + 55] = "WHILE";
            names[index + 56] = "WITH";
            names[index + 57] = "__INTEGER_CONSTANT";
            names[index + 58] = "__FLOAT_CONSTANT";
            names[index + 59] = "__STRING_CONSTANT";
            names[index + 60] = "__IDENTIFIER";
            names[index + 61] = "ADDADD";
            names[index + 62] = "SUBSUB";
            names[index + 63] = "EQU";
            names[index + 64] = "LEQ";
            names[index + 65] = "GEQ";
            names[index + 66] = "NEQ";
            names[index + 67] = "SHL";
            names[index + 68] = "SHR";
            names[index + 69] = "ZFSHR";
            names[index + 70] = "ADDEQ";
            names[index + 71] = "SUBEQ";
            names[index + 72] = "MULEQ";
            names[index + 73] = "DIVEQ";
            names[index + 74] = "ANDEQ";
            names[index + 75] = "IOREQ";
            names[index + 76] = "XOREQ";
            names[index + 77] = "MODEQ";
            names[index + 78] = "SHLEQ";
            names[index + 79] = "SHREQ";
            names[index + 80] = "ZFSHRE";
            names[index + 81] = "OROR";
            names[index + 82] = "ANDAND";
            names[index + 83] = "IDENTITY";
            names[index + 84] = "NONIDENT";
            names[index + 85] = "OBJNODENAME";
            names[index + 86] = "CC_IF";
            names[index + 87] = "CC_ELIF";
            names[index + 88] = "CC_ELSE";
            names[index + 89] = "CC_END";
            names[index + 90] = "CC_SET";
            switch (i) {
                  case 0:
                        return "[end of file]";
                  case 8:
                        return "'\b'";
                  case 9:
                        return "'\t'";
                  case 10:
                        return "'\n'";
                  case 12:
                        return "'\f'";
                  case 13:
                        return "'\r'";
                  case 256:
                        return "[error]";
                  default:
                        // 256 + count is 347, the last named token code.
                        if (i > 256 && i <= 256 + count) {
                              return names[i - 256 - 1];
                        }
                        return String.valueOf((char) i);
            }
      }
      
      /**
       * Builds "file,line N" for error reports and stores the line in pcyylineno; the line is two
       * less than the lexer's. Example: file "a.js" at lexer line 12 gives "a.js,line 10", lexer
       * line 1 gives -1 and leaves only "a.js", and an empty name gives "line 10". getFileName
       * must not return null.
       */
      String yyerrprefix() {
            int hasFile = 0;
            String prefix = "";
            this.pcyylineno = this.lexobject.getLineNo() - 2;
            if (this.lexobject.getFileName().length() != 0) {
                  prefix = String.valueOf(prefix) + this.lexobject.getFileName();
                  hasFile = 1;
            }
            // A negative line is left out, and so is the comma.
            if (this.pcyylineno >= 0) {
                  if (hasFile != 0) {
                        prefix = String.valueOf(prefix) + ",";
                  }
                  prefix = String.valueOf(prefix) + "line " + this.pcyylineno;
                  int marked = 1;
            }
            if (String.valueOf(this.yylval.str).length() != 0 && String.valueOf(this.yylval.str) != "null") {
                  int marked = 1;
            }
            return prefix;
      }
      
      /**
       * Table-driven LR loop. Returns 0 when yyexca accepts the input and 1 when error recovery
       * gives up. yysf and yyvf are the parser's own arrays, so each call reuses the objects init
       * created.
       */
      private int yyparse() throws HalcExcep {
            final int yymaxdepth = 0;
            int sp = -1;
            int vsp = -1;
            int erflag = 0;
            int state = 0;
            final int yychar = 0;
            final int[] yysf = this.yysf;
            final Value[] yyvf = this.yyvf;
            // State 0 is pushed. vsp moves to 0 without a value being stored, so yyvf[0] only
            // pairs with state 0.
            sp++;
            yysf[sp] = state;
            vsp++;
            // 2013 is the code used until an expected punctuation token selects another.
            int errorCode = 2013;
            new IjsResource();
            parseLoop:
            while (true) {
                  final int base = this.yypact[state];
                  // A base of -4096 marks a state with no shift entries. No token is read for it
                  // here, and yydef decides what happens next.
                  if (base > -4096) {
                        // pcyytoken -1 means no lookahead is held. Any negative yylex result is
                        // treated as token 0, end of input, so later lookups never see a negative
                        // token.
                        if (this.pcyytoken < 0 && (this.pcyytoken = this.lexobject.yylex()) < 0) {
                              this.pcyytoken = 0;
                        }
                        int index;
                        int next;
                        // Shift test: the state's base from yypact plus the token indexes yyact.
                        // The entry counts only if it lies inside the 2996-entry table and yychk
                        // of the target state equals the token. Example: state 0 has base 1359,
                        // token 59 gives index 1418, yyact[1418] is 6 and yychk[6] is 59, so the
                        // parser shifts to state 6. The literal 2996 must match the length of
                        // yyact.
                        if ((index = base + this.pcyytoken) >= 0 && index < 2996 && this.yychk[next = this.yyact[index]] == this.pcyytoken) {
                              // shift the lookahead token
                              int shiftedToken = this.pcyytoken;
                              // The lookahead is consumed so that the next state that needs a
                              // token reads a fresh one.
                              this.pcyytoken = -1;
                              state = next;
                              vsp++;
                              // The lexer refills yylval for every token, so its fields are copied
                              // into the slot object owned by the stack rather than the stack
                              // pointing at yylval.
                              this.yyval = yyvf[vsp];
                              this.yyval.type = this.yylval.type;
                              this.yyval.str = this.yylval.str;
                              this.yyval.val = this.yylval.val;
                              sp++;
                              yysf[sp] = state;
                              // After recovery, pcyyerrfl drops by one per shifted token. A new
                              // syntax error is reported only once it is back at 0, that is after
                              // three tokens have shifted.
                              if (this.pcyyerrfl > 0) {
                                    this.pcyyerrfl--;
                              }
                              continue;
                        }
                  }
                  int rule;
                  // yydef holds the state's default action: a rule number, 0 for a syntax error,
                  // or -2 when the choice depends on the lookahead and is looked up in yyexca.
                  // States 1, 311 and 341 are the -2 states.
                  if ((rule = this.yydef[state]) == -2) {
                        // The exception lookup compares tokens, so the lookahead is fetched here
                        // even when the state has no shift entries.
                        if (this.pcyytoken < 0 && (this.pcyytoken = this.lexobject.yylex()) < 0) {
                              this.pcyytoken = 0;
                        }
                        // look up the exception table entry for this state
                        int ex = 0;
                        // Find this state's header pair (-1, state). The search is unbounded, so
                        // every state whose yydef is -2 needs a header in yyexca. Without one the
                        // loop runs off the end of the array.
                        while (this.yyexca[ex] != -1 || this.yyexca[ex + 1] != state) {
                              ex += 2;
                        }
                        // Scan the (token, rule) pairs until the token matches the lookahead or a
                        // negative marker (-2) closes the list. The pair that stops the scan
                        // supplies the rule. Example: in state 311, token 125 selects rule 15 and
                        // any other token rule 11; in state 341 the choice is 17 or 13.
                        do {
                              ex += 2;
                        } while (this.yyexca[ex] >= 0 && this.yyexca[ex] != this.pcyytoken);
                        // A negative rule means accept. In state 1 the pair (0, -1) makes end of
                        // input finish the parse with 0. The closing (-2, 0) pair yields rule 0
                        // and so goes down the error path.
                        if ((rule = this.yyexca[ex + 1]) < 0) {
                              return 0;
                        }
                  }
                  errorRecovery: {
                        // Rule 0 is a syntax error, and pcyyerrfl picks the response. At 0 the
                        // error is reported, then recovered from; at 1 or 2 recovery is silent. At
                        // 3 recovery has just shifted the error token, so the current token is
                        // thrown away instead.
                        if (rule == 0) {
                              switch (this.pcyyerrfl) {
                                    case 0: {
                                          // pick an error code from the tokens expected in this state
                                          int expectedBase;
                                          // The error code comes from the tokens this state could
                                          // shift. Each yyact index whose target has a yychk equal
                                          // to the index minus the base is such a token. A state
                                          // with base -4096 skips the scan and keeps the previous
                                          // errorCode.
                                          if ((expectedBase = this.yypact[state]) > -4096 && expectedBase < 2996) {
                                                // Starting at 0 when the base is negative keeps the
                                                // index inside yyact. The token tested is look -
                                                // expectedBase, which is never negative.
                                                for (int look = expectedBase > 0 ? expectedBase : 0; look < 2996; look++) {
                                                      // 256 is the error token itself and is never a
                                                      // useful hint.
                                                      if (this.yychk[this.yyact[look]] == look - expectedBase && look - expectedBase != 256) {
                                                            int code = 2013;
                                                            // Only the first character of yydisplay counts.
                                                            // Single-character tokens ( ) : ; ] { } each select
                                                            // a code, while named tokens and the bracketed texts
                                                            // leave 2013.
                                                            switch (this.yydisplay(look - expectedBase).charAt(0)) {
                                                                  case '(':
                                                                        code = 2003;
                                                                        break;
                                                                  case ')':
                                                                        code = 2005;
                                                                        break;
                                                                  case ':':
                                                                        code = 2006;
                                                                        break;
                                                                  case ';':
                                                                        code = 2002;
                                                                        break;
                                                                  case ']':
                                                                        code = 2007;
                                                                        break;
                                                                  case '{':
                                                                        code = 2011;
                                                                        break;
                                                                  case '}':
                                                                        code = 2012;
                                                                        break;
                                                                  default:
                                                                        code = 2013;
                                                                        break;
                                                            }
                                                            // The scan runs in ascending token order and a later
                                                            // match overwrites an earlier one, so the
                                                            // highest-coded expected punctuation token decides.
                                                            // Example: with both ')' (41) and ';' (59) expected,
                                                            // ';' wins and 2002 is reported. errorCode lives
                                                            // outside the loop, so an error with no match reuses
                                                            // the code of the previous error in this parse.
                                                            if (code != 2013) {
                                                                  errorCode = code;
                                                            }
                                                      }
                                                }
                                          }
                                          // ijsEngine must be set before parsing, which
                                          // ParseScript does. The prefix carries the file name and
                                          // line.
                                          this.ijsEngine.reportError(this.yyerrprefix(), errorCode);
                                          // Counts reported errors only. Silent recoveries at
                                          // pcyyerrfl 1 or 2 are not counted.
                                          ++this.pcyyerrcnt;
                                          break;
                                    }
                                    case 1:
                                    case 2:
                                          break;
                                    // Recovery is in progress, so the offending token is dropped
                                    // and the same state is retried with the next one. At end of
                                    // input there is nothing to drop, and the parse aborts with 1.
                                    case 3:
                                          if (this.pcyytoken == 0) {
                                                return 1;
                                          }
                                          this.pcyytoken = -1;
                                          continue parseLoop;
                                    default:
                                          break errorRecovery;
                              }
                              // From here on, three tokens must shift before another error is
                              // reported.
                              this.pcyyerrfl = 3;
                              // pop states until one can shift the error token
                              while (sp >= 0) {
                                    // Unwind until some state can shift the error token 256. Its
                                    // base plus 256 must land inside yyact on a state whose yychk
                                    // is 256. A state with base -4096 gives a negative index and
                                    // is popped.
                                    final int errIndex = this.yypact[yysf[sp]] + 256;
                                    if (errIndex >= 0 && errIndex < 2996 && this.yychk[this.yyact[errIndex]] == 256) {
                                          // Shift the error token. There is no lexer value for it,
                                          // so its slot gets a copy of the current yyval fields.
                                          state = this.yyact[errIndex];
                                          vsp++;
                                          yyvf[vsp].type = this.yyval.type;
                                          yyvf[vsp].str = this.yyval.str;
                                          yyvf[vsp].val = this.yyval.val;
                                          sp++;
                                          yysf[sp] = state;
                                          continue parseLoop;
                                    }
                                    int poppedBase = this.yypact[yysf[sp]];
                                    // State and value stacks are popped together so that sp and
                                    // vsp stay aligned.
                                    --sp;
                                    --vsp;
                              }
                              // No state left on the stack accepts the error token, so the parse
                              // aborts with 1.
                              return 1;
                        }
                  }
                  // Pop the right-hand side. yyr2 gives how many symbols rule `rule` has, and sp
                  // and vsp drop by the same amount because the two stacks stay in lockstep. A
                  // rule whose yyr2 entry is 0 (for example 11, 13, 15, 17, 81, 86, 90, 102 or
                  // 105) pops nothing. Its action then sees the symbols of the enclosing rule that
                  // have been shifted so far.
                  sp -= this.yyr2[rule];
                  // top keeps the index from before the pop. In the actions below, yyvf[top] is
                  // the last symbol of the rule and yyvf[top - n + 1] is the first of its n
                  // symbols. For a three-symbol rule, yyvf[top - 2] is the left operand and
                  // yyvf[top] the right.
                  final int top = vsp;
                  vsp -= this.yyr2[rule];
                  if (yyvf[vsp + 1] == null) {
                        this.yyval = yyvf[vsp + 1];
                  }
                  else {
                        // The result holder is the spare slot just above the old top. It first
                        // gets a field copy of the first right-hand symbol, so an action that sets
                        // nothing passes that symbol's type, str and val up. Example: with top 5
                        // and a three-symbol rule, vsp drops to 2, the first symbol is yyvf[3],
                        // and yyvf[6] becomes the result.
                        this.yyval = yyvf[top + 1];
                        this.yyval.type = yyvf[vsp + 1].type;
                        this.yyval.str = yyvf[vsp + 1].str;
                        this.yyval.val = yyvf[vsp + 1].val;
                  }
                  // yyr1 gives the nonterminal this rule produces. The goto uses it on the state
                  // that the pop uncovered.
                  final int lhs = this.yyr1[rule];
                  // Goto entry: the nonterminal's base in yypgo, plus the uncovered state
                  // yysf[sp], plus one. It is taken only if yychk of the target state is -lhs.
                  // Only the upper bound is tested because every yypgo value and every state
                  // number is at least 0.
                  final int gotoIndex = this.yypgo[lhs] + yysf[sp] + 1;
                  if (gotoIndex >= 2996 || this.yychk[state = this.yyact[gotoIndex]] != -lhs) {
                        // If the entry is outside yyact or belongs to another nonterminal, the
                        // nonterminal's default target at yyact[yypgo[lhs]] is used. Example: for
                        // nonterminal 1, yypgo[1] is 416, yyact[416] is state 1, and yychk[1] is
                        // -1.
                        state = this.yyact[this.yypgo[lhs]];
                  }
                  // Actions run after the goto state is chosen and before the result is pushed.
                  // They may change this.yyval but not the stacks. Outside preComp most rules hand
                  // their number, sometimes with one symbol, to the lexer through saveYymVal;
                  // inside preComp the expression rules compute a value instead.
                  switch (rule) {
                        // Rules 6 and 7 skip their lexer call once for each earlier reduction of
                        // rule 39 or 40, using up one count per skip. Example: after two rule-39
                        // reductions, the next two reductions of rule 6 or 7 emit nothing.
                        case 6:
                              if (this.preCompNum != 0) {
                                    --this.preCompNum;
                                    break;
                              }
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 7:
                              if (this.preCompNum != 0) {
                                    --this.preCompNum;
                                    break;
                              }
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 9:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 10:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 11:
                              // This is a mid-rule action (yyr2 is 0), so top is the last symbol
                              // shifted so far and top - 3 reaches back into the enclosing rule.
                              // Rules 11 and 15 pass false with top - 3, while 13 and 17 pass true
                              // with top - 4, one symbol further back. The lookahead in yyexca
                              // (states 311 and 341) chooses between 11 and 15 and between 13 and
                              // 17.
                              this.ctrlFlow.func_stmt(yyvf[top - 3], false);
                              this.lexobject.saveYymVal(rule, yyvf[top - 3]);
                              break;
                        case 12:
                              // Closes what the matching func_stmt opened. Rules 12, 14, 16 and 18
                              // are the complete rules of 8, 9, 7 and 8 symbols.
                              this.ctrlFlow.func_end();
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 13:
                              this.ctrlFlow.func_stmt(yyvf[top - 4], true);
                              this.lexobject.saveYymVal(rule, yyvf[top - 4]);
                              break;
                        case 14:
                              this.ctrlFlow.func_end();
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 15:
                              this.ctrlFlow.func_stmt(yyvf[top - 3], false);
                              this.lexobject.saveYymVal(rule, yyvf[top - 3]);
                              break;
                        case 16:
                              this.ctrlFlow.func_end();
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 17:
                              this.ctrlFlow.func_stmt(yyvf[top - 4], true);
                              this.lexobject.saveYymVal(rule, yyvf[top - 4]);
                              break;
                        case 18:
                              this.ctrlFlow.func_end();
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 19:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 20:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 21:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 22:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 23:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 24:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 25:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 26:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 27:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 30:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 31:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 32:
                              // Two-symbol rule, so yyvf[top] is the second symbol.
                              this.lexobject.saveYymVal(rule, yyvf[top]);
                              break;
                        case 33:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 34:
                              this.lexobject.saveYymVal(rule, yyvf[top]);
                              break;
                        case 35:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 36:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 39:
                              // Counted here and used up only by rules 6 and 7.
                              ++this.preCompNum;
                              break;
                        case 40:
                              ++this.preCompNum;
                              break;
                        case 46:
                              // One-symbol rule: yyvf[top] is its only symbol, and it is both
                              // declared and passed to the lexer.
                              this.ctrlFlow.DeclareVariable(yyvf[top]);
                              this.lexobject.saveYymVal(rule, yyvf[top]);
                              break;
                        case 47:
                              // Three-symbol rule: yyvf[top - 2] is the first symbol.
                              this.ctrlFlow.DeclareVariable(yyvf[top - 2]);
                              this.lexobject.saveYymVal(rule, yyvf[top - 2]);
                              break;
                        case 48:
                              // Rule 48 pushes the value with a count of 0. Rule 49 pushes another
                              // value and pops and re-pushes the number on top, leaving that
                              // number as it was.
                              this.ctrlFlow.valPush(yyvf[top]);
                              this.ctrlFlow.numPush(0);
                              break;
                        case 49:
                              this.ctrlFlow.valPush(yyvf[top]);
                              this.ctrlFlow.numPush(this.ctrlFlow.numPop());
                              break;
                        case 50:
                              // Only type 4 passes. Any other type reports 2010 and keeps the
                              // default result, a copy of this one symbol.
                              if (yyvf[top].type == 4) {
                                    this.yyval.type = yyvf[top].type;
                                    this.yyval.str = yyvf[top].str;
                                    break;
                              }
                              this.ijsEngine.reportError(2010);
                              break;
                        case 51:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 54:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 55:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 58:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 59:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 61:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 62:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 64:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 65:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 66:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 67:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 68:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 69:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 70:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 71:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 72:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 73:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 74:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 75:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 76:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 77:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 78:
                              // Seven-symbol rule: yyvf[top - 3] is the fourth symbol.
                              this.ctrlFlow.DeclareVariable(yyvf[top - 3]);
                              this.lexobject.saveYymVal(rule, yyvf[top - 3]);
                              break;
                        case 79:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 80:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 81:
                              // Mid-rule action (yyr2 is 0): yyvf[top - 1] is the second-to-last
                              // symbol shifted so far.
                              this.lexobject.saveYymVal(rule, yyvf[top - 1]);
                              break;
                        case 82:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 83:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 84:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 85:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 86:
                              // yyr2 is 0 here, so yyvf[top - 1] is the second-to-last symbol
                              // shifted. A type other than 1 reports 2008, but preComp is switched
                              // on either way.
                              if (yyvf[top - 1].type != 1) {
                                    this.ijsEngine.reportError(2008);
                              }
                              this.preComp = true;
                              break;
                        case 87:
                              // Ends the mode that rule 86 started. In this five-symbol rule, the
                              // str of the second symbol and the val of the last are handed to the
                              // lexer together.
                              this.preComp = false;
                              this.lexobject.setPreCompVal(yyvf[top - 3].str, yyvf[top].val);
                              break;
                        case 90:
                              // 345 is the CC_ELSE token code. Rules 103, 106 and 107 pass CC_IF
                              // (343), CC_ELIF (344) and CC_END (346) in the same way.
                              this.ctrlFlow.preCompiler(true, 345);
                              break;
                        case 102:
                              // lexobject.flag is cleared here and set again only by rule 107.
                              // preComp stays on until rule 103 has the condition value.
                              this.lexobject.flag = false;
                              this.preComp = true;
                              break;
                        case 103:
                              this.preComp = false;
                              // The condition at yyvf[top - 1] was computed while preComp was on,
                              // and toBoolean turns it into the branch flag.
                              this.ctrlFlow.preCompiler(JsDataOpt.toBoolean(yyvf[top - 1].val), 343);
                              break;
                        case 104:
                              this.ctrlFlow.preCompiler(true, 345);
                              break;
                        case 105:
                              // preComp is switched on again for the CC_ELIF condition, which rule
                              // 106 consumes.
                              this.preComp = true;
                              break;
                        case 106:
                              this.preComp = false;
                              this.ctrlFlow.preCompiler(JsDataOpt.toBoolean(yyvf[top - 1].val), 344);
                              break;
                        case 107:
                              // Closing the block restores lexobject.flag and passes false with
                              // CC_END.
                              this.lexobject.flag = true;
                              this.ctrlFlow.preCompiler(false, 346);
                              break;
                        case 108:
                              this.yyval.type = yyvf[top].type;
                              break;
                        case 109:
                              this.lexobject.saveYymVal(rule);
                              this.yyval.type = 8;
                              break;
                        case 110:
                              if (this.preComp) {
                                    // In preComp, binary rules 110-128, 140 and 141 apply their
                                    // operator to the val fields of yyvf[top - 2] and yyvf[top].
                                    // The result goes to this.yyval.val, which the reduce step set
                                    // from the first operand's val. Outside preComp only the lexer
                                    // is told. The result type is 8 in both modes.
                                    JsMul.jsMul(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 111:
                              if (this.preComp) {
                                    JsDiv.jsDiv(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 112:
                              if (this.preComp) {
                                    JsMod.jsMod(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 113:
                              if (this.preComp) {
                                    JsAdd.jsAdd(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 114:
                              if (this.preComp) {
                                    JsSub.jsSub(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 115:
                              if (this.preComp) {
                                    JsSftLeft.jsSftLeft(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 116:
                              if (this.preComp) {
                                    JsSftRight.jsSftRight(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 117:
                              if (this.preComp) {
                                    JsZSftRight.jsZSftRight(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 118:
                              if (this.preComp) {
                                    JsLess.jsLess(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 119:
                              if (this.preComp) {
                                    JsLessEqu.jsLessEqu(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 120:
                              if (this.preComp) {
                                    JsGreat.jsGreat(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 121:
                              if (this.preComp) {
                                    JsGreatEqu.jsGreatEqu(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 122:
                              if (this.preComp) {
                                    JsEqual.jsEqual(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 123:
                              if (this.preComp) {
                                    JsNoEqual.jsNoEqual(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 124:
                              if (this.preComp) {
                                    JsBitAnd.jsBitAnd(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 125:
                              if (this.preComp) {
                                    JsBitXor.jsBitXor(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 126:
                              if (this.preComp) {
                                    JsBitOr.jsBitOr(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 127:
                              if (this.preComp) {
                                    JsAnd.jsAnd(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 128:
                              if (this.preComp) {
                                    JsOr.jsOr(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 129:
                              if (this.preComp) {
                                    // Rules 129-139, 142 and 143 have no evaluator here, so inside
                                    // a preComp expression they report 2004. Outside it they go to
                                    // the lexer like the other operators.
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 130:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 131:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 132:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 133:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 134:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 135:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 136:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 137:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 138:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 139:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 140:
                              if (this.preComp) {
                                    JsIdentity.jsIdentity(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 141:
                              if (this.preComp) {
                                    JsNonidentity.jsNonidentity(yyvf[top - 2].val, yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 142:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 143:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 144:
                              if (this.preComp) {
                                    // Unary rules 144-147 have two symbols, so the operand is
                                    // yyvf[top] and the result goes to this.yyval.val.
                                    JsLnot.jsLnot(yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 145:
                              if (this.preComp) {
                                    JsNot.jsNot(yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 146:
                              if (this.preComp) {
                                    JsSsub.jsSsub(yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 147:
                              if (this.preComp) {
                                    JsAadd.jsAadd(yyvf[top].val, this.yyval.val);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 148:
                              if (this.preComp) {
                                    // Rules 148-155 behave like 129: 2004 inside preComp, a lexer
                                    // call outside.
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 149:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 150:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 151:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 152:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 153:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 154:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 155:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 156:
                              // Literal rules 156, 157, 159 and 160 pass type and val up in both
                              // modes, so an enclosing preComp expression can use the value. Only
                              // outside preComp is the token handed to the lexer.
                              if (!this.preComp) {
                                    this.lexobject.saveYymVal(rule, yyvf[top]);
                              }
                              this.yyval.type = yyvf[top].type;
                              this.yyval.val = yyvf[top].val;
                              break;
                        case 157:
                              if (!this.preComp) {
                                    this.lexobject.saveYymVal(rule, yyvf[top]);
                              }
                              this.yyval.type = yyvf[top].type;
                              this.yyval.val = yyvf[top].val;
                              break;
                        case 158:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule, yyvf[top]);
                              }
                              this.yyval.type = yyvf[top].type;
                              break;
                        case 159:
                              if (!this.preComp) {
                                    this.lexobject.saveYymVal(rule, yyvf[top]);
                              }
                              this.yyval.type = yyvf[top].type;
                              this.yyval.val = yyvf[top].val;
                              break;
                        case 160:
                              if (!this.preComp) {
                                    this.lexobject.saveYymVal(rule, yyvf[top]);
                              }
                              this.yyval.type = yyvf[top].type;
                              this.yyval.val = yyvf[top].val;
                              break;
                        case 161:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              // This check runs in both modes. A first-symbol type below 4 or from
                              // 8 to 11 reports 5008; types 4-7 and 12 upward pass. The result
                              // type is 8 regardless.
                              if (yyvf[top - 2].type < 4 || (yyvf[top - 2].type >= 8 && yyvf[top - 2].type < 12)) {
                                    this.ijsEngine.reportError(5008);
                              }
                              this.yyval.type = 8;
                              break;
                        case 162:
                              if (!this.preComp) {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = yyvf[top].type;
                              break;
                        case 163:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 164:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        case 165:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              // Rule 165 is the only action that sets type 16.
                              this.yyval.type = 16;
                              break;
                        case 166:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = yyvf[top].type;
                              break;
                        case 168:
                              if (this.preComp) {
                                    // In preComp only a type-1 symbol is allowed here, and others
                                    // report 2004. Type and val pass up in either mode.
                                    if (yyvf[top].type != 1) {
                                          this.ijsEngine.reportError(2004);
                                    }
                              }
                              else {
                                    this.lexobject.saveYymVal(rule, yyvf[top]);
                              }
                              this.yyval.type = yyvf[top].type;
                              this.yyval.val = yyvf[top].val;
                              break;
                        case 169:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              break;
                        case 170:
                              // Rule 170 calls the lexer even in preComp. Rule 182 sets the same
                              // type 12 without calling the lexer.
                              this.lexobject.saveYymVal(rule);
                              this.yyval.type = 12;
                              break;
                        case 171:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 12;
                              break;
                        case 172:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 173:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 12;
                              break;
                        case 174:
                              if (!this.preComp) {
                                    this.lexobject.saveYymVal(rule);
                              }
                              if (yyvf[top - 1].type < 8) {
                                    // Types below 8 gain bit 0x8, so 4 becomes 12 and 1 becomes 9;
                                    // types 8 and up pass unchanged. yyvf[top - 1] is the middle
                                    // of three symbols, and its val is passed up too.
                                    this.yyval.type = (yyvf[top - 1].type | 0x8);
                              }
                              else {
                                    this.yyval.type = yyvf[top - 1].type;
                              }
                              this.yyval.val = yyvf[top - 1].val;
                              break;
                        case 175:
                              // Rules 175-178 call the lexer even in preComp, with no 2004 check.
                              this.lexobject.saveYymVal(rule);
                              this.yyval.type = 8;
                              break;
                        case 176:
                              this.lexobject.saveYymVal(rule);
                              this.yyval.type = 8;
                              break;
                        case 177:
                              this.lexobject.saveYymVal(rule);
                              this.yyval.type = 8;
                              break;
                        case 178:
                              this.lexobject.saveYymVal(rule);
                              this.yyval.type = 8;
                              break;
                        case 179:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule, yyvf[top]);
                              }
                              this.yyval.type = yyvf[top].type;
                              break;
                        case 180:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule, yyvf[top]);
                              }
                              // Rule 180 forces type 2 whatever the symbol's own type.
                              this.yyval.type = 2;
                              break;
                        case 181:
                              if (!this.preComp) {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = yyvf[top].type;
                              this.yyval.val = yyvf[top].val;
                              break;
                        case 182:
                              this.yyval.type = 12;
                              break;
                        case 183:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule, yyvf[top]);
                              }
                              break;
                        case 184:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 185:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 187:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 188:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 189:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 192:
                              // Rules 192 and 193 have three symbols, so top - 2 is the first;
                              // rule 194 has two, so top - 1 is the first.
                              this.lexobject.saveYymVal(rule, yyvf[top - 2]);
                              break;
                        case 193:
                              this.lexobject.saveYymVal(rule, yyvf[top - 2]);
                              break;
                        case 194:
                              this.lexobject.saveYymVal(rule, yyvf[top - 1]);
                              break;
                        default:
                              break;
                  }
                  // push the reduced value, keeping the displaced slot for reuse
                  vsp++;
                  // Continuing the example, yyvf[3] ends up holding the result object and yyvf[6]
                  // the former yyvf[3] object. Every slot therefore still holds an object for the
                  // next shift or reduction to write into, and nothing is allocated. This needs a
                  // slot above the current top, so top + 1 must stay below 200.
                  yyvf[top + 1] = yyvf[vsp];
                  yyvf[vsp] = this.yyval;
                  sp++;
                  // state was chosen by the goto lookup before the action ran, and no action
                  // changes it.
                  yysf[sp] = state;
            }
      }
}
