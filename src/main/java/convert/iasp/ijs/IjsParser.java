/*
 * Parses the token stream from IjsLexer with a table-driven LR automaton. ParseScript binds a new
 * lexer and runs yyparse, which shifts tokens onto parallel state and value stacks and reduces by
 * rules encoded in the tables the constructor fills. Each reduction runs a rule-numbered action:
 * many pass the rule to the lexer's saveYymVal, some call CtrlFlow's func_stmt, func_end and
 * DeclareVariable, and while preComp is set they compute values with JsDataOpt helpers. Syntax
 * errors go to IjsEngine with a code chosen from the expected tokens, then states are popped until
 * one accepts the error token. init() must run before each later ParseScript.
 */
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
 * Holds the packed parse tables, one token-number field per terminal, the lookahead and
 * error-recovery state, and the two parse stacks. The constructor already calls init, so a new
 * parser can go straight to ParseScript. A later parse needs init() first, and Empty releases the
 * lexer and CtrlFlow once a parse is finished.
 */
class IjsParser
{
      /**
       * Exception pairs for states whose yydef entry is -2. Each block starts with the pair (-1,
       * state) and is followed by (token, rule) pairs. The block ends with a pair whose first
       * value is negative, and that pair's second value is the fallback rule. A negative rule in a
       * block means accept. Only the -2 branch of yyparse reads this array.
       */
      private final int[] yyexca;
      /**
       * Packed shift and goto targets. Shifts index it by a state's yypact base plus the token
       * number, and gotos by a nonterminal's yypgo base plus the uncovered state plus one. A slot
       * is used only when yychk of the state it names confirms the symbol, so one array can hold
       * many states' rows on top of each other.
       */
      private final int[] yyact;
      /**
       * Per-state shift base into yyact. An entry of -4096 (PCYYFLAG) marks a state with no shift
       * entries, which acts on yydef alone. Such a state can also never take the error token,
       * because -4096 + 256 is still negative.
       */
      private final int[] yypact;
      /**
       * Per-nonterminal goto base into yyact. The slot at the base itself holds the default
       * target, used when the state-specific slot does not check out.
       */
      private final int[] yypgo;
      /**
       * Left-hand nonterminal of each rule, indexed by rule number. The reduce step uses it to
       * choose the yypgo base, and the goto check compares yychk against its negation.
       */
      private final int[] yyr1;
      /**
       * Number of right-hand symbols of each rule, which a reduction pops from both stacks. A 0
       * entry is an empty rule: it pops nothing but still pushes one state and one value.
       */
      private final int[] yyr2;
      /**
       * Symbol that enters each state: a positive token for states reached by a shift, and the
       * negated nonterminal for states reached by a goto. Entry 0 is -4096, which neither can
       * equal, so a yyact slot left at 0 never passes a check.
       */
      private final int[] yychk;
      /**
       * Default action per state, used when no shift applies. A positive number is the rule to
       * reduce, -2 sends the lookup to yyexca, and 0 means a syntax error, which starts recovery.
       */
      private final int[] yydef;
      /**
       * Token numbers from 257 up, one per named terminal, in the same order as the names in
       * yydisplay. The tables and the parse loop hold these numbers as literals. Renumbering
       * therefore has to change the tables, yydisplay and whatever yylex returns together, not
       * just these fields.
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
       * 348, one past CC_SET. yydisplay's name table stops at 347, so this number is displayed as
       * the single character with code 348.
       */
      private final int Shift;
      /**
       * The error pseudo-token 256. The recovery loop probes yypact + 256 to find a state that can
       * shift it, and the expected-token scan skips it so it never chooses an error code.
       */
      private final int YYERRCODE;
      /**
       * Rule count, matching the 197 entries of yyr1 and yyr2.
       */
      private final int YYNPROD;
      /**
       * Size of yyact. yyparse bounds every yyact index with the literal 2996, so resizing yyact
       * means changing those literals as well.
       */
      private final int YYLAST;
      /**
       * Depth of both stacks; init allocates 200 slots for each. yyparse pushes without comparing
       * sp or vsp to a limit, so input nested deeper than the arrays raises
       * ArrayIndexOutOfBoundsException.
       */
      private final int YYMAXDEPTH;
      private final int YYREDMAX;
      /**
       * Marks a yypact entry with no shift actions. yyparse tests against the literal -4096 in the
       * same meaning.
       */
      private final int PCYYFLAG;
      /**
       * The four values of pcyyerrfl that yyparse switches on by literal. 0 reports a fresh error,
       * 1 and 2 recover silently, and 3 discards the lookahead.
       */
      private final int WAS0ERR;
      private final int WAS1ERR;
      private final int WAS2ERR;
      private final int WAS3ERR;
      /**
       * yyclearin's -1 is the value yyparse writes into pcyytoken to mark the lookahead consumed.
       * yyerrok's 0 is the pcyyerrfl value at which errors are reported again.
       */
      private final int yyclearin;
      private final int yyerrok;
      private String pcyyerrsrc;
      /**
       * Recovery countdown. It is set to 3 when an error is handled and lowered by one on each
       * shift of a real token, so three tokens must shift before another error is reported.
       * Example: error, then A and B shift (3 to 1), then C fails; case 1 recovers without a
       * report.
       */
      private int pcyyerrfl;
      /**
       * Count of errors reported by yyparse. It is only incremented, and init sets it back to 0.
       */
      private int pcyyerrcnt;
      /**
       * Current lookahead. -1 means none has been read, 0 is end of input (any negative yylex
       * result is stored as 0), and any other value is a token number still waiting to be shifted.
       */
      private int pcyytoken;
      /**
       * Line number computed by the last yyerrprefix call.
       */
      private int pcyylineno;
      /**
       * Semantic value of the latest token. Every shift copies its type, str and val into the next
       * value-stack slot, so it has to hold the token's value by the time yylex returns that
       * token.
       */
      public Value yylval;
      /**
       * Value being produced. After a shift it aliases the value-stack slot just filled. During a
       * reduction it is the spare slot above the stack, seeded from the first right-hand symbol,
       * which the case actions modify and which is then pushed.
       */
      public Value yyval;
      /**
       * Target of reportError calls. init sets it to null and ParseScript sets it, so errors can
       * only be reported during a ParseScript call.
       */
      public IjsEngine ijsEngine;
      /**
       * Token source, created by each ParseScript. Reductions also call its saveYymVal and
       * setPreCompVal and write its flag field.
       */
      public IjsLexer lexobject;
      /**
       * Receives function, variable and preCompiler calls from reductions. init creates it and
       * Empty clears it, so a ParseScript after Empty needs init first.
       */
      private CtrlFlow ctrlFlow;
      /**
       * While true, expression reductions compute their result with JsDataOpt helpers instead of
       * passing the rule to saveYymVal, or report 2004 when they have no helper. The empty rules
       * 86, 102 and 105 set it, and rules 87, 103 and 106 clear it.
       */
      public boolean preComp;
      /**
       * Number of pending skips. Rules 39 and 40 add one each. Each reduction of rule 6 or 7 that
       * finds it positive uses up one instead of calling saveYymVal.
       */
      private int preCompNum;
      /**
       * State stack; sp indexes its top entry.
       */
      private int[] yysf;
      /**
       * Value stack, kept one-to-one with yysf. init pre-fills it with Value objects, and shifts
       * and reductions reuse those objects by copying fields and swapping slots rather than
       * allocating.
       */
      private Value[] yyvf;
      
      /**
       * Fills the tables and token numbers, then calls init so the parser is ready for its first
       * ParseScript. Array entries that are not assigned stay 0, and the tables rely on this: 0 in
       * yydef means error, 0 in yyr2 means an empty rule, and 0 in yyact is a slot that never
       * checks out.
       */
      public IjsParser() {
            super();
            // Holds three blocks, the first for state 1. The scan finds (-1, 1) at indexes 0 and
            // 1, then the pair (0, -1): with end of input as lookahead this gives rule -1 and
            // yyparse returns 0. Any other token reaches the pair (-2, 0) and is treated as a
            // syntax error.
            final int[] exca = new int[18];
            exca[0] = -1;
            exca[1] = 1;
            exca[3] = -1;
            exca[4] = -2;
            exca[6] = -1;
            // Block for state 325: lookahead 125 (the character '}') selects rule 15, and anything
            // else falls to the (-2, 11) pair and selects rule 11. The block for state 348 below
            // picks rule 17 or rule 13 the same way.
            exca[7] = 325;
            exca[8] = 125;
            exca[9] = 15;
            exca[10] = -2;
            exca[11] = 11;
            exca[12] = -1;
            exca[13] = 348;
            exca[14] = 125;
            exca[15] = 17;
            exca[16] = -2;
            exca[17] = 13;
            this.yyexca = exca;
            // Slots not listed here stay 0. Because yychk[0] is -4096, a lookup that lands on such
            // a slot fails its check and the parser falls through to yydef.
            final int[] act = new int[2996];
            act[0] = 29;
            act[1] = 225;
            act[2] = 126;
            act[3] = 126;
            act[4] = 235;
            act[5] = 142;
            act[6] = 89;
            act[7] = 30;
            act[8] = 127;
            act[9] = 127;
            act[10] = 31;
            act[11] = 91;
            act[12] = 32;
            act[13] = 250;
            act[14] = 102;
            act[15] = 103;
            act[16] = 94;
            act[17] = 89;
            act[18] = 231;
            act[19] = 127;
            act[20] = 232;
            act[21] = 74;
            act[22] = 91;
            act[23] = 92;
            act[24] = 73;
            act[25] = 93;
            act[26] = 33;
            act[27] = 94;
            act[28] = 229;
            act[29] = 230;
            act[30] = 294;
            act[31] = 74;
            act[32] = 292;
            act[33] = 74;
            act[34] = 299;
            act[35] = 300;
            act[36] = 74;
            act[37] = 74;
            act[38] = 74;
            act[39] = 89;
            act[40] = 309;
            act[41] = 74;
            act[42] = 74;
            act[43] = 232;
            act[44] = 91;
            act[45] = 92;
            act[46] = 285;
            act[47] = 93;
            act[48] = 77;
            act[49] = 94;
            act[50] = 84;
            act[51] = 320;
            act[52] = 323;
            act[53] = 128;
            act[54] = 128;
            act[55] = 324;
            act[56] = 328;
            act[57] = 329;
            act[58] = 34;
            act[59] = 232;
            act[60] = 74;
            act[61] = 74;
            act[62] = 74;
            act[63] = 74;
            act[64] = 128;
            act[65] = 180;
            act[66] = 74;
            act[67] = 344;
            act[68] = 347;
            act[69] = 233;
            act[70] = 74;
            act[71] = 74;
            act[72] = 226;
            act[73] = 227;
            act[74] = 228;
            act[75] = 333;
            act[76] = 359;
            act[77] = 337;
            act[78] = 340;
            act[79] = 74;
            act[80] = 353;
            act[81] = 362;
            act[82] = 88;
            act[83] = 363;
            act[84] = 74;
            act[85] = 236;
            act[86] = 74;
            act[87] = 146;
            act[88] = 147;
            act[89] = 150;
            act[90] = 35;
            act[91] = 310;
            act[92] = 29;
            act[93] = 36;
            act[94] = 364;
            act[95] = 369;
            act[96] = 151;
            act[97] = 74;
            act[98] = 74;
            act[99] = 30;
            act[100] = 152;
            act[101] = 153;
            act[102] = 31;
            act[103] = 370;
            act[104] = 32;
            act[105] = 154;
            act[106] = 74;
            act[107] = 158;
            act[108] = 160;
            act[109] = 165;
            act[110] = 167;
            act[111] = 171;
            act[112] = 61;
            act[113] = 175;
            act[114] = 178;
            act[115] = 179;
            act[116] = 180;
            act[117] = 217;
            act[118] = 33;
            act[119] = 237;
            act[120] = 240;
            act[121] = 238;
            act[122] = 247;
            act[123] = 241;
            act[124] = 249;
            act[125] = 251;
            act[126] = 255;
            act[127] = 256;
            act[128] = 257;
            act[129] = 276;
            act[130] = 278;
            act[131] = 283;
            act[132] = 284;
            act[133] = 287;
            act[134] = 286;
            act[135] = 295;
            act[136] = 298;
            act[137] = 304;
            act[138] = 306;
            act[139] = 307;
            act[140] = 311;
            act[141] = 312;
            act[142] = 313;
            act[143] = 325;
            act[144] = 327;
            act[145] = 336;
            act[146] = 348;
            act[147] = 349;
            act[148] = 356;
            act[149] = 368;
            act[150] = 34;
            act[151] = 1;
            act[152] = 2;
            act[153] = 372;
            act[154] = 5;
            act[155] = 350;
            act[156] = 7;
            act[157] = 291;
            act[158] = 365;
            act[159] = 351;
            act[160] = 366;
            act[161] = 8;
            act[162] = 29;
            act[163] = 75;
            act[164] = 9;
            act[165] = 174;
            act[166] = 10;
            act[167] = 3;
            act[168] = 79;
            act[169] = 30;
            act[170] = 89;
            act[171] = 90;
            act[172] = 31;
            act[173] = 11;
            act[174] = 32;
            act[175] = 91;
            act[176] = 92;
            act[177] = 12;
            act[178] = 93;
            act[179] = 13;
            act[180] = 94;
            act[181] = 14;
            act[182] = 35;
            act[183] = 83;
            act[184] = 261;
            act[185] = 36;
            act[186] = 15;
            act[187] = 16;
            act[188] = 33;
            act[189] = 17;
            act[190] = 18;
            act[191] = 129;
            act[192] = 19;
            act[193] = 95;
            act[194] = 20;
            act[195] = 97;
            act[196] = 229;
            act[197] = 230;
            act[198] = 86;
            act[199] = 87;
            act[200] = 265;
            act[201] = 89;
            act[202] = 82;
            act[203] = 139;
            act[204] = 76;
            act[205] = 259;
            act[206] = 91;
            act[207] = 92;
            act[208] = 260;
            act[209] = 93;
            act[210] = 162;
            act[211] = 94;
            act[212] = 326;
            act[213] = 166;
            act[214] = 303;
            act[215] = 30;
            act[216] = 23;
            act[217] = 220;
            act[218] = 221;
            act[219] = 222;
            act[220] = 34;
            act[221] = 24;
            act[222] = 223;
            act[223] = 37;
            act[224] = 95;
            act[225] = 38;
            act[226] = 97;
            act[227] = 99;
            act[228] = 170;
            act[229] = 277;
            act[230] = 25;
            act[231] = 26;
            act[232] = 39;
            act[233] = 216;
            act[234] = 218;
            act[235] = 40;
            act[236] = 41;
            act[237] = 219;
            act[238] = 224;
            act[239] = 42;
            act[240] = 225;
            act[241] = 43;
            act[242] = 44;
            act[243] = 137;
            act[244] = 27;
            act[245] = 176;
            act[246] = 45;
            act[247] = 46;
            act[248] = 288;
            act[249] = 47;
            act[250] = 28;
            act[251] = 48;
            act[252] = 35;
            act[253] = 155;
            act[254] = 142;
            act[255] = 36;
            act[256] = 140;
            act[257] = 100;
            act[258] = 49;
            act[259] = 50;
            act[260] = 51;
            act[263] = 141;
            act[264] = 52;
            act[268] = 53;
            act[270] = 54;
            act[271] = 55;
            act[274] = 56;
            act[275] = 57;
            act[276] = 58;
            act[277] = 59;
            act[278] = 60;
            act[279] = 61;
            act[280] = 62;
            act[281] = 63;
            act[282] = 64;
            act[283] = 65;
            act[284] = 66;
            act[285] = 67;
            act[286] = 68;
            act[287] = 102;
            act[288] = 103;
            act[289] = 318;
            act[290] = 29;
            act[297] = 30;
            act[298] = 102;
            act[299] = 103;
            act[300] = 31;
            act[302] = 32;
            act[304] = 108;
            act[305] = 109;
            act[306] = 110;
            act[308] = 293;
            act[309] = 243;
            act[310] = 69;
            act[311] = 226;
            act[312] = 227;
            act[313] = 228;
            act[314] = 70;
            act[315] = 37;
            act[316] = 33;
            act[317] = 38;
            act[319] = 262;
            act[320] = 102;
            act[321] = 103;
            act[324] = 39;
            act[326] = 263;
            act[327] = 40;
            act[328] = 41;
            act[331] = 42;
            act[333] = 43;
            act[334] = 44;
            act[338] = 45;
            act[339] = 46;
            act[341] = 47;
            act[343] = 48;
            act[347] = 244;
            act[348] = 34;
            act[350] = 49;
            act[351] = 50;
            act[352] = 51;
            act[356] = 52;
            act[360] = 53;
            act[362] = 54;
            act[363] = 55;
            act[366] = 56;
            act[367] = 57;
            act[368] = 58;
            act[369] = 59;
            act[370] = 60;
            act[371] = 61;
            act[372] = 62;
            act[373] = 63;
            act[374] = 64;
            act[375] = 65;
            act[376] = 66;
            act[377] = 67;
            act[378] = 68;
            act[379] = 266;
            act[380] = 35;
            act[382] = 234;
            act[383] = 36;
            act[385] = 37;
            act[387] = 38;
            act[389] = 272;
            act[390] = 273;
            act[394] = 39;
            act[397] = 40;
            act[398] = 41;
            act[401] = 42;
            act[402] = 69;
            act[403] = 43;
            act[404] = 44;
            act[405] = 29;
            act[406] = 70;
            act[408] = 45;
            act[409] = 46;
            act[411] = 47;
            act[412] = 30;
            act[413] = 48;
            act[415] = 31;
            act[417] = 32;
            act[419] = 101;
            act[420] = 49;
            act[421] = 50;
            act[422] = 51;
            act[426] = 52;
            act[429] = 22;
            act[430] = 53;
            act[431] = 33;
            act[432] = 54;
            act[433] = 55;
            act[436] = 56;
            act[437] = 57;
            act[438] = 58;
            act[439] = 59;
            act[440] = 60;
            act[441] = 61;
            act[442] = 62;
            act[443] = 63;
            act[444] = 64;
            act[445] = 143;
            act[446] = 144;
            act[447] = 67;
            act[448] = 68;
            act[449] = 43;
            act[450] = 101;
            act[451] = 102;
            act[452] = 103;
            act[453] = 104;
            act[454] = 105;
            act[455] = 106;
            act[456] = 107;
            act[457] = 108;
            act[458] = 109;
            act[459] = 110;
            act[460] = 269;
            act[461] = 274;
            act[462] = 275;
            act[463] = 34;
            act[466] = 149;
            act[470] = 148;
            act[472] = 69;
            act[473] = 124;
            act[474] = 125;
            act[476] = 70;
            act[478] = 54;
            act[479] = 157;
            act[482] = 102;
            act[483] = 103;
            act[485] = 105;
            act[486] = 106;
            act[488] = 108;
            act[489] = 109;
            act[490] = 110;
            act[491] = 65;
            act[492] = 132;
            act[493] = 29;
            act[494] = 296;
            act[495] = 35;
            act[497] = 373;
            act[498] = 36;
            act[499] = 280;
            act[500] = 30;
            act[503] = 31;
            act[505] = 32;
            act[513] = 37;
            act[515] = 38;
            act[518] = 367;
            act[519] = 33;
            act[520] = 334;
            act[522] = 39;
            act[525] = 40;
            act[526] = 41;
            act[529] = 42;
            act[531] = 43;
            act[532] = 44;
            act[533] = 371;
            act[536] = 45;
            act[537] = 46;
            act[539] = 47;
            act[541] = 48;
            act[548] = 49;
            act[549] = 50;
            act[550] = 51;
            act[551] = 34;
            act[554] = 52;
            act[558] = 53;
            act[560] = 54;
            act[561] = 55;
            act[564] = 56;
            act[565] = 57;
            act[566] = 58;
            act[567] = 59;
            act[568] = 60;
            act[569] = 61;
            act[570] = 62;
            act[571] = 63;
            act[572] = 64;
            act[573] = 65;
            act[574] = 66;
            act[575] = 67;
            act[576] = 68;
            act[577] = 29;
            act[579] = 239;
            act[582] = 245;
            act[583] = 35;
            act[584] = 30;
            act[585] = 374;
            act[586] = 36;
            act[587] = 31;
            act[589] = 32;
            act[600] = 69;
            act[603] = 33;
            act[604] = 70;
            act[628] = 37;
            act[630] = 38;
            act[635] = 34;
            act[637] = 39;
            act[640] = 40;
            act[641] = 41;
            act[644] = 42;
            act[646] = 43;
            act[647] = 44;
            act[651] = 45;
            act[652] = 46;
            act[654] = 47;
            act[656] = 48;
            act[663] = 49;
            act[664] = 50;
            act[665] = 51;
            act[667] = 35;
            act[669] = 52;
            act[670] = 36;
            act[673] = 53;
            act[675] = 54;
            act[676] = 55;
            act[679] = 56;
            act[680] = 57;
            act[681] = 58;
            act[682] = 59;
            act[683] = 60;
            act[684] = 61;
            act[685] = 62;
            act[686] = 63;
            act[687] = 64;
            act[688] = 65;
            act[689] = 66;
            act[690] = 67;
            act[691] = 68;
            act[697] = 89;
            act[698] = 90;
            act[701] = 330;
            act[702] = 91;
            act[703] = 92;
            act[705] = 93;
            act[707] = 94;
            act[715] = 69;
            act[716] = 37;
            act[718] = 38;
            act[719] = 70;
            act[720] = 95;
            act[721] = 96;
            act[722] = 97;
            act[723] = 98;
            act[725] = 39;
            act[728] = 40;
            act[729] = 41;
            act[732] = 42;
            act[734] = 43;
            act[735] = 44;
            act[739] = 45;
            act[740] = 46;
            act[742] = 47;
            act[744] = 48;
            act[751] = 49;
            act[752] = 50;
            act[753] = 51;
            act[754] = 99;
            act[757] = 52;
            act[761] = 53;
            act[763] = 54;
            act[764] = 55;
            act[767] = 56;
            act[768] = 57;
            act[769] = 58;
            act[770] = 59;
            act[771] = 60;
            act[772] = 61;
            act[773] = 62;
            act[774] = 63;
            act[775] = 64;
            act[776] = 65;
            act[777] = 66;
            act[778] = 67;
            act[779] = 68;
            act[783] = 89;
            act[784] = 100;
            act[788] = 91;
            act[789] = 92;
            act[791] = 93;
            act[793] = 94;
            act[800] = 37;
            act[802] = 38;
            act[803] = 69;
            act[806] = 95;
            act[807] = 70;
            act[808] = 97;
            act[809] = 39;
            act[812] = 40;
            act[813] = 41;
            act[816] = 42;
            act[818] = 43;
            act[819] = 44;
            act[823] = 45;
            act[824] = 46;
            act[826] = 47;
            act[828] = 48;
            act[835] = 49;
            act[836] = 50;
            act[837] = 51;
            act[841] = 52;
            act[845] = 53;
            act[847] = 54;
            act[848] = 55;
            act[851] = 56;
            act[852] = 57;
            act[853] = 58;
            act[854] = 59;
            act[855] = 60;
            act[856] = 61;
            act[857] = 62;
            act[858] = 63;
            act[859] = 64;
            act[860] = 65;
            act[861] = 66;
            act[862] = 67;
            act[863] = 68;
            act[869] = 89;
            act[870] = 90;
            act[874] = 91;
            act[875] = 92;
            act[877] = 93;
            act[879] = 94;
            act[887] = 69;
            act[890] = 268;
            act[891] = 70;
            act[892] = 95;
            act[893] = 96;
            act[894] = 97;
            act[895] = 98;
            act[900] = 89;
            act[901] = 90;
            act[905] = 91;
            act[906] = 92;
            act[908] = 93;
            act[910] = 94;
            act[923] = 95;
            act[925] = 97;
            act[926] = 99;
            act[946] = 101;
            act[947] = 89;
            act[948] = 90;
            act[951] = 355;
            act[952] = 91;
            act[953] = 92;
            act[955] = 93;
            act[956] = 100;
            act[957] = 94;
            act[970] = 95;
            act[971] = 96;
            act[972] = 97;
            act[973] = 98;
            act[978] = 102;
            act[979] = 103;
            act[980] = 104;
            act[981] = 105;
            act[982] = 106;
            act[983] = 107;
            act[984] = 108;
            act[985] = 109;
            act[986] = 110;
            act[987] = 111;
            act[988] = 112;
            act[989] = 113;
            act[990] = 114;
            act[991] = 115;
            act[992] = 116;
            act[993] = 117;
            act[994] = 118;
            act[995] = 119;
            act[996] = 120;
            act[997] = 121;
            act[998] = 122;
            act[999] = 123;
            act[1000] = 124;
            act[1001] = 125;
            act[1004] = 99;
            act[1005] = 89;
            act[1006] = 90;
            act[1010] = 91;
            act[1011] = 92;
            act[1013] = 93;
            act[1015] = 94;
            act[1028] = 95;
            act[1029] = 96;
            act[1030] = 97;
            act[1031] = 98;
            act[1032] = 101;
            act[1034] = 100;
            act[1062] = 99;
            act[1064] = 102;
            act[1065] = 103;
            act[1066] = 104;
            act[1067] = 105;
            act[1068] = 106;
            act[1069] = 107;
            act[1070] = 108;
            act[1071] = 109;
            act[1072] = 110;
            act[1084] = 29;
            act[1086] = 124;
            act[1087] = 125;
            act[1091] = 30;
            act[1092] = 100;
            act[1094] = 31;
            act[1096] = 32;
            act[1110] = 246;
            act[1118] = 101;
            act[1122] = 89;
            act[1123] = 90;
            act[1127] = 91;
            act[1128] = 92;
            act[1130] = 93;
            act[1132] = 94;
            act[1142] = 34;
            act[1145] = 95;
            act[1147] = 97;
            act[1148] = 98;
            act[1149] = 101;
            act[1150] = 102;
            act[1151] = 103;
            act[1152] = 104;
            act[1153] = 105;
            act[1154] = 106;
            act[1155] = 107;
            act[1156] = 108;
            act[1157] = 109;
            act[1158] = 110;
            act[1159] = 111;
            act[1160] = 112;
            act[1161] = 113;
            act[1162] = 114;
            act[1163] = 115;
            act[1164] = 116;
            act[1165] = 117;
            act[1166] = 118;
            act[1167] = 119;
            act[1168] = 120;
            act[1169] = 121;
            act[1170] = 122;
            act[1171] = 123;
            act[1172] = 124;
            act[1173] = 125;
            act[1174] = 131;
            act[1177] = 36;
            act[1179] = 99;
            act[1181] = 102;
            act[1182] = 103;
            act[1183] = 104;
            act[1184] = 105;
            act[1185] = 106;
            act[1186] = 107;
            act[1187] = 108;
            act[1188] = 109;
            act[1189] = 110;
            act[1196] = 101;
            act[1203] = 124;
            act[1204] = 125;
            act[1209] = 100;
            act[1228] = 102;
            act[1229] = 103;
            act[1230] = 104;
            act[1231] = 105;
            act[1232] = 106;
            act[1233] = 107;
            act[1234] = 108;
            act[1235] = 109;
            act[1236] = 110;
            act[1237] = 111;
            act[1238] = 112;
            act[1239] = 113;
            act[1240] = 114;
            act[1241] = 115;
            act[1242] = 116;
            act[1243] = 117;
            act[1244] = 118;
            act[1245] = 119;
            act[1246] = 120;
            act[1247] = 121;
            act[1248] = 122;
            act[1249] = 123;
            act[1250] = 124;
            act[1251] = 125;
            act[1254] = 101;
            act[1255] = 29;
            act[1262] = 30;
            act[1265] = 31;
            act[1267] = 32;
            act[1286] = 102;
            act[1287] = 103;
            act[1288] = 104;
            act[1289] = 105;
            act[1290] = 106;
            act[1291] = 107;
            act[1292] = 108;
            act[1293] = 109;
            act[1294] = 110;
            act[1295] = 111;
            act[1296] = 112;
            act[1297] = 113;
            act[1298] = 114;
            act[1299] = 115;
            act[1300] = 116;
            act[1301] = 117;
            act[1302] = 118;
            act[1303] = 119;
            act[1304] = 120;
            act[1305] = 121;
            act[1306] = 122;
            act[1307] = 123;
            act[1308] = 124;
            act[1309] = 125;
            act[1313] = 34;
            act[1315] = 138;
            act[1319] = 40;
            act[1322] = 29;
            act[1325] = 43;
            act[1326] = 44;
            act[1329] = 30;
            act[1330] = 270;
            act[1332] = 31;
            act[1334] = 32;
            act[1342] = 49;
            act[1343] = 50;
            act[1344] = 51;
            act[1345] = 131;
            act[1348] = 36;
            act[1354] = 54;
            act[1358] = 56;
            act[1360] = 58;
            act[1361] = 59;
            act[1362] = 60;
            act[1365] = 63;
            act[1366] = 64;
            act[1367] = 65;
            act[1368] = 132;
            act[1369] = 67;
            act[1370] = 68;
            act[1371] = 101;
            act[1374] = 29;
            act[1380] = 34;
            act[1381] = 30;
            act[1384] = 31;
            act[1386] = 32;
            act[1400] = 290;
            act[1403] = 102;
            act[1404] = 103;
            act[1405] = 104;
            act[1406] = 105;
            act[1407] = 106;
            act[1408] = 107;
            act[1409] = 108;
            act[1410] = 109;
            act[1411] = 110;
            act[1412] = 131;
            act[1415] = 36;
            act[1423] = 122;
            act[1424] = 123;
            act[1425] = 124;
            act[1426] = 125;
            act[1427] = 29;
            act[1432] = 34;
            act[1434] = 30;
            act[1435] = 297;
            act[1437] = 31;
            act[1439] = 32;
            act[1458] = 29;
            act[1464] = 131;
            act[1465] = 30;
            act[1467] = 36;
            act[1468] = 31;
            act[1470] = 32;
            act[1484] = 315;
            act[1485] = 34;
            act[1490] = 40;
            act[1496] = 43;
            act[1497] = 44;
            act[1498] = 89;
            act[1499] = 90;
            act[1503] = 91;
            act[1504] = 92;
            act[1506] = 93;
            act[1508] = 94;
            act[1513] = 49;
            act[1514] = 50;
            act[1515] = 51;
            act[1516] = 34;
            act[1517] = 131;
            act[1520] = 36;
            act[1521] = 95;
            act[1523] = 97;
            act[1525] = 54;
            act[1529] = 56;
            act[1531] = 58;
            act[1533] = 60;
            act[1535] = 29;
            act[1536] = 63;
            act[1537] = 64;
            act[1538] = 65;
            act[1539] = 132;
            act[1540] = 67;
            act[1541] = 68;
            act[1542] = 30;
            act[1545] = 31;
            act[1547] = 32;
            act[1548] = 131;
            act[1551] = 36;
            act[1555] = 99;
            act[1557] = 40;
            act[1561] = 317;
            act[1563] = 43;
            act[1564] = 44;
            act[1580] = 49;
            act[1581] = 50;
            act[1582] = 51;
            act[1585] = 100;
            act[1587] = 29;
            act[1592] = 54;
            act[1593] = 34;
            act[1594] = 30;
            act[1595] = 322;
            act[1596] = 56;
            act[1597] = 31;
            act[1598] = 58;
            act[1599] = 32;
            act[1600] = 60;
            act[1603] = 63;
            act[1604] = 64;
            act[1605] = 65;
            act[1606] = 132;
            act[1607] = 67;
            act[1608] = 68;
            act[1609] = 40;
            act[1615] = 43;
            act[1616] = 44;
            act[1625] = 131;
            act[1628] = 36;
            act[1632] = 49;
            act[1633] = 50;
            act[1634] = 51;
            act[1644] = 54;
            act[1645] = 34;
            act[1648] = 56;
            act[1650] = 58;
            act[1652] = 60;
            act[1655] = 63;
            act[1656] = 64;
            act[1657] = 65;
            act[1658] = 132;
            act[1659] = 67;
            act[1660] = 68;
            act[1662] = 40;
            act[1663] = 29;
            act[1668] = 43;
            act[1669] = 44;
            act[1670] = 30;
            act[1671] = 339;
            act[1673] = 31;
            act[1675] = 32;
            act[1677] = 131;
            act[1680] = 36;
            act[1685] = 49;
            act[1686] = 50;
            act[1687] = 51;
            act[1693] = 40;
            act[1697] = 54;
            act[1699] = 43;
            act[1700] = 44;
            act[1701] = 56;
            act[1703] = 58;
            act[1705] = 60;
            act[1708] = 63;
            act[1709] = 64;
            act[1710] = 65;
            act[1711] = 132;
            act[1712] = 67;
            act[1713] = 68;
            act[1716] = 49;
            act[1717] = 50;
            act[1718] = 51;
            act[1721] = 34;
            act[1728] = 54;
            act[1732] = 56;
            act[1734] = 58;
            act[1736] = 60;
            act[1739] = 63;
            act[1740] = 64;
            act[1741] = 65;
            act[1742] = 132;
            act[1743] = 67;
            act[1744] = 68;
            act[1747] = 101;
            act[1750] = 29;
            act[1753] = 131;
            act[1756] = 36;
            act[1757] = 30;
            act[1758] = 342;
            act[1760] = 31;
            act[1762] = 32;
            act[1770] = 40;
            act[1776] = 43;
            act[1777] = 44;
            act[1779] = 102;
            act[1780] = 103;
            act[1781] = 104;
            act[1782] = 105;
            act[1783] = 106;
            act[1784] = 107;
            act[1785] = 108;
            act[1786] = 109;
            act[1787] = 110;
            act[1793] = 49;
            act[1794] = 50;
            act[1795] = 51;
            act[1800] = 123;
            act[1801] = 124;
            act[1802] = 125;
            act[1805] = 54;
            act[1808] = 34;
            act[1809] = 56;
            act[1811] = 58;
            act[1813] = 60;
            act[1816] = 63;
            act[1817] = 64;
            act[1818] = 65;
            act[1819] = 132;
            act[1820] = 67;
            act[1821] = 68;
            act[1822] = 40;
            act[1823] = 29;
            act[1828] = 43;
            act[1829] = 44;
            act[1830] = 30;
            act[1831] = 346;
            act[1833] = 31;
            act[1835] = 32;
            act[1840] = 131;
            act[1843] = 36;
            act[1845] = 49;
            act[1846] = 50;
            act[1847] = 51;
            act[1857] = 54;
            act[1861] = 56;
            act[1863] = 58;
            act[1865] = 60;
            act[1868] = 63;
            act[1869] = 64;
            act[1870] = 65;
            act[1871] = 132;
            act[1872] = 67;
            act[1873] = 68;
            act[1876] = 29;
            act[1881] = 34;
            act[1883] = 30;
            act[1884] = 358;
            act[1886] = 31;
            act[1888] = 32;
            act[1898] = 40;
            act[1904] = 43;
            act[1905] = 44;
            act[1907] = 29;
            act[1913] = 131;
            act[1914] = 30;
            act[1915] = 361;
            act[1916] = 36;
            act[1917] = 31;
            act[1919] = 32;
            act[1921] = 49;
            act[1922] = 50;
            act[1923] = 51;
            act[1933] = 54;
            act[1934] = 34;
            act[1937] = 56;
            act[1939] = 58;
            act[1941] = 60;
            act[1944] = 63;
            act[1945] = 64;
            act[1946] = 65;
            act[1947] = 132;
            act[1948] = 67;
            act[1949] = 68;
            act[1960] = 29;
            act[1965] = 34;
            act[1966] = 131;
            act[1967] = 30;
            act[1969] = 36;
            act[1970] = 31;
            act[1972] = 32;
            act[1973] = 89;
            act[1974] = 90;
            act[1978] = 91;
            act[1979] = 92;
            act[1981] = 93;
            act[1983] = 94;
            act[1985] = 40;
            act[1991] = 43;
            act[1992] = 44;
            act[1996] = 95;
            act[1997] = 131;
            act[1998] = 97;
            act[2000] = 36;
            act[2008] = 49;
            act[2009] = 50;
            act[2010] = 51;
            act[2018] = 34;
            act[2020] = 54;
            act[2024] = 56;
            act[2026] = 58;
            act[2028] = 60;
            act[2030] = 99;
            act[2031] = 63;
            act[2032] = 64;
            act[2033] = 65;
            act[2034] = 132;
            act[2035] = 67;
            act[2036] = 68;
            act[2042] = 4;
            act[2046] = 72;
            act[2050] = 131;
            act[2052] = 78;
            act[2053] = 36;
            act[2054] = 80;
            act[2055] = 81;
            act[2058] = 40;
            act[2059] = 85;
            act[2064] = 43;
            act[2065] = 44;
            act[2071] = 6;
            act[2081] = 49;
            act[2082] = 50;
            act[2083] = 51;
            act[2093] = 54;
            act[2097] = 56;
            act[2099] = 58;
            act[2101] = 60;
            act[2102] = 133;
            act[2104] = 63;
            act[2105] = 64;
            act[2106] = 65;
            act[2107] = 132;
            act[2108] = 67;
            act[2109] = 68;
            act[2111] = 40;
            act[2117] = 43;
            act[2118] = 44;
            act[2119] = 173;
            act[2124] = 159;
            act[2125] = 177;
            act[2127] = 161;
            act[2134] = 49;
            act[2135] = 50;
            act[2136] = 51;
            act[2142] = 40;
            act[2146] = 54;
            act[2148] = 43;
            act[2149] = 44;
            act[2150] = 56;
            act[2152] = 58;
            act[2154] = 60;
            act[2157] = 63;
            act[2158] = 64;
            act[2159] = 65;
            act[2160] = 132;
            act[2161] = 67;
            act[2162] = 68;
            act[2165] = 49;
            act[2166] = 50;
            act[2167] = 51;
            act[2172] = 72;
            act[2177] = 54;
            act[2181] = 56;
            act[2182] = 72;
            act[2183] = 58;
            act[2185] = 60;
            act[2188] = 63;
            act[2189] = 64;
            act[2190] = 65;
            act[2191] = 132;
            act[2192] = 67;
            act[2193] = 68;
            act[2195] = 40;
            act[2201] = 43;
            act[2202] = 44;
            act[2205] = 253;
            act[2217] = 258;
            act[2218] = 49;
            act[2219] = 50;
            act[2220] = 51;
            act[2222] = 101;
            act[2224] = 242;
            act[2226] = 248;
            act[2230] = 54;
            act[2232] = 252;
            act[2234] = 56;
            act[2236] = 58;
            act[2237] = 254;
            act[2238] = 60;
            act[2241] = 63;
            act[2242] = 64;
            act[2243] = 65;
            act[2244] = 132;
            act[2245] = 67;
            act[2246] = 68;
            act[2254] = 102;
            act[2255] = 103;
            act[2256] = 104;
            act[2257] = 105;
            act[2258] = 106;
            act[2259] = 107;
            act[2260] = 108;
            act[2261] = 109;
            act[2262] = 110;
            act[2276] = 124;
            act[2277] = 125;
            act[2290] = 271;
            act[2315] = 72;
            act[2316] = 72;
            act[2318] = 289;
            act[2327] = 301;
            act[2334] = 305;
            act[2338] = 21;
            act[2357] = 314;
            act[2358] = 316;
            act[2360] = 319;
            act[2362] = 321;
            act[2368] = 130;
            act[2369] = 352;
            act[2370] = 134;
            act[2371] = 135;
            act[2373] = 136;
            act[2375] = 145;
            act[2376] = 332;
            act[2377] = 354;
            act[2387] = 338;
            act[2388] = 156;
            act[2389] = 341;
            act[2390] = 343;
            act[2392] = 345;
            act[2397] = 163;
            act[2399] = 164;
            act[2406] = 168;
            act[2407] = 169;
            act[2409] = 357;
            act[2410] = 72;
            act[2412] = 360;
            act[2413] = 172;
            act[2414] = 72;
            act[2428] = 181;
            act[2429] = 182;
            act[2430] = 183;
            act[2431] = 184;
            act[2432] = 185;
            act[2433] = 186;
            act[2434] = 187;
            act[2435] = 188;
            act[2436] = 189;
            act[2437] = 190;
            act[2438] = 191;
            act[2439] = 192;
            act[2440] = 193;
            act[2443] = 194;
            act[2444] = 195;
            act[2445] = 196;
            act[2446] = 197;
            act[2447] = 198;
            act[2448] = 199;
            act[2449] = 200;
            act[2450] = 201;
            act[2451] = 202;
            act[2452] = 203;
            act[2453] = 204;
            act[2454] = 205;
            act[2455] = 206;
            act[2456] = 207;
            act[2457] = 208;
            act[2458] = 209;
            act[2459] = 210;
            act[2460] = 211;
            act[2461] = 212;
            act[2462] = 213;
            act[2463] = 214;
            act[2464] = 215;
            act[2517] = 264;
            act[2519] = 267;
            act[2555] = 136;
            act[2571] = 279;
            act[2576] = 281;
            act[2577] = 282;
            act[2589] = 136;
            act[2595] = 302;
            act[2607] = 308;
            act[2617] = 282;
            act[2642] = 331;
            act[2650] = 335;
            this.yyact = act;
            // A state's entry plus a token gives the yyact slot to try. For example, state 0 has
            // base 544, so lookahead 59 probes yyact[603] = 33; yychk[33] is 59, so the parser
            // shifts into state 33. Entries of -4096 skip the probe entirely.
            this.yypact = new int[] { 544, -4096, -4096, 544, -4096, -35, -3,
                  -4096, -223, 544, -4096, 544, 544, -4096, -211, -4096, 544,
                  -4096, -4096, -4096, -235, 968, -38, 544, -4096, -4096,
                  -4096, -4096, -4096, 1927, 1927, 1927, 1927, -4096, 1222,
                  129, 1927, -4096, -230, -229, 175, -4096, -183, -178,
                  -4096, 60, -216, 65, -4096, 1927, -4096, -186, 1927, 68,
                  -4096, 1927, -4096, -4096, 1927, -4096, 1927, 69, -4096,
                  -4096, -4096, -4096, 52, 1927, 1927, -4096, -206, -4096,
                  -4096, -4096, 1927, -4096, 544, -4096, -4096, -10, -200,
                  -4096, 544, -4096, 74, -4096, 71, -4096, 55, 1927, 1927,
                  1927, 1927, 1927, 1927, 1927, 1927, 1927, 1927, 1927, 1927,
                  1927, -4096, -4096, 1927, 1927, 1927, 1927, 1927, 1927,
                  1927, 1927, 1927, 1927, 1927, 1927, 1927, 1927, 1927, 1927,
                  1927, 1927, 1927, 1927, 1927, 1927, -4096, -225, -4096,
                  -33, -304, -120, -4096, -23, -304, -304, 968, -24, -4096,
                  257, -40, -4096, -4096, 61, 63, -304, -4096, -4096, -38,
                  175, -152, -151, 1051, 82, 1927, -160, -304, -27, -168, -3,
                  1927, -3, 544, -304, -304, 1927, 86, -4096, -304, -304, 87,
                  67, 968, -4096, 59, -4096, -4096, -4096, 1927, -235, 1927,
                  -304, 746, -304, -31, -31, -304, -20, 968, -20, 832, 863,
                  1936, -20, 164, -20, -20, 164, 2, 2, 2, 968, 968, 968, 968,
                  968, 968, 968, 968, 968, 968, 968, 1461, 133, 164, 164,
                  1289, -4096, 1927, -4096, -4096, 544, 544, -272, -4096,
                  -144, -4096, -4096, -4096, 61, 72, -4096, 1927, -4096,
                  -4096, -288, -4096, 1927, 1927, -27, -141, -142, -13, 75,
                  -184, -37, 1341, -9, -11, -149, 1394, -157, -7, -4096, -6,
                  1927, 1927, -4096, -4096, -4096, -123, -4096, 1927, 80,
                  968, 98, -4096, 968, 1927, -1, -4096, -2, 544, 544, -4096,
                  -4096, -4096, 100, 1927, 968, -4096, 968, 968, -131, -132,
                  1425, 1502, 4, 1927, -8, 1554, 11, 20, -4096, -4096, -140,
                  15, -4096, -4096, -4096, -4096, 16, 660, 1927, 1927, 17,
                  -4096, -4096, 1085, -4096, -4096, 1927, -127, -4096, 18,
                  1630, 19, 1717, 1927, 26, 1790, 27, -4096, 23, -170, -4096,
                  544, -4096, -4096, -4096, -4096, 968, 22, -4096, 544, 910,
                  -124, 1843, 35, -4096, 1874, 40, -4096, 42, -4096, 53,
                  -4096, -4096, -4096, -4096, 544, 24, -4096, -4096, -4096,
                  -4096, -4096, 54, -4096, -4096, 62, -4096, -4096, -4096,
                  -4096, 544, 28, 372, -4096, -4096, -4096, 460, -4096,
                  -4096, -4096 };
            // Indexed by the left-hand nonterminal from yyr1. The goto for a specific state is
            // tried at base + state + 1, and yyact at the base itself is the fallback.
            this.yypgo = new int[] { 0, 151, 152, 167, 2042, 154, 2071, 156,
                  155, 157, 158, 159, 160, 161, 163, 164, 165, 166, 168, 173,
                  177, 179, 181, 183, 186, 187, 189, 190, 192, 194, 198, 199,
                  2338, 200, 202, 204, 205, 208, 429, 210, 0, 212, 213, 214,
                  216, 237, 217, 0, 0, 218, 219, 221, 222, 238, 228, 229,
                  243, 230, 231, 233, 234, 244, 250, 253, 256, 263 };
            // Index 0 stays 0. Rule 0 is never reduced, because a 0 from yydef or yyexca starts
            // error recovery instead.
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
            // Unset entries stay 0, which marks rules 1, 11, 13, 15, 17, 23, 51, 79, 81, 84, 86,
            // 90, 102, 105, 169, 172 and 187 as empty. The actions of 11, 13, 15, 17, 81 and 86
            // index yyvf below top, reaching symbols that were shifted before them.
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
            // Entry 0 is -4096, which no token and no negated nonterminal can equal.
            this.yychk = new int[] { -4096, -1, -2, -3, -4, -5, -6, -7, -13,
                  -15, -17, -19, -20, -21, -22, -24, -25, -26, -27, -28, -29,
                  -32, -38, -44, -51, -57, -58, -61, -62, 33, 40, 43, 45, 59,
                  91, 123, 126, 256, 258, 265, 268, 269, 272, 274, 275, 279,
                  280, 282, 284, 291, 292, 293, 297, 301, 303, 304, 307, 308,
                  309, 310, 311, 312, 313, 314, 315, 316, 317, 318, 319, 343,
                  347, 0, -4, 59, 44, -14, -35, 271, -4, -18, -4, -4, -34,
                  -23, 261, -4, -30, -31, 317, 37, 38, 42, 43, 45, 47, 60,
                  61, 62, 63, 94, 124, 286, 318, 319, 320, 321, 322, 323,
                  324, 325, 326, 327, 328, 329, 330, 331, 332, 333, 334, 335,
                  336, 337, 338, 339, 340, 341, 40, 46, 91, -3, -32, 123,
                  317, -6, -32, -32, -32, -56, 93, -3, -64, -65, 125, 316,
                  317, -32, 317, 317, -38, 291, 272, 274, 40, 317, 40, -63,
                  -32, -38, 293, -6, 40, -6, -39, -32, -32, 40, -42, 58, -32,
                  -32, -54, 317, -32, -4, -16, 123, -15, -4, 40, 44, 61, -32,
                  -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32,
                  -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -32,
                  -32, -32, -32, -32, -32, -32, -32, -32, -32, -32, -59, 342,
                  -60, -45, -46, -49, -50, -52, -53, 273, 344, 345, 346, 316,
                  317, 41, 44, 93, 125, 44, 125, 58, 58, -38, 272, 274, -6,
                  -7, -29, -38, 59, 40, -6, 284, 40, 293, -6, -4, -6, 40, 40,
                  61, -4, -36, -37, 125, 260, 267, -32, -33, -31, -32, 58,
                  -56, 41, -6, -3, -3, -45, -53, 273, -55, 58, -32, -65, -32,
                  -32, 272, 274, 59, 59, 317, 285, -6, 59, -9, 41, 317, 41,
                  284, -56, 41, 293, 41, 41, -6, -32, -43, 260, -6, 58, 41,
                  -32, 41, 93, 40, 272, 274, -6, 59, -6, 59, 285, -6, 59, -6,
                  41, 41, 44, 123, -41, 284, 41, 41, 41, -32, -6, 58, -41,
                  -32, 272, 59, -6, 41, 59, -6, 41, -6, 41, -6, 41, 41, 123,
                  317, -8, -11, -4, 58, -4, 41, 272, -6, 41, 41, -6, 41, 41,
                  41, 41, -10, -12, -3, 125, 41, 41, -3, 125, 125, 125 };
            // States not listed stay 0 and report a syntax error when no shift fits. States 1, 325
            // and 348 hold -2 and are the three states that have blocks in yyexca.
            this.yydef = new int[375];
            this.yydef[0] = 1;
            this.yydef[1] = -2;
            this.yydef[2] = 2;
            this.yydef[3] = 3;
            this.yydef[4] = 4;
            this.yydef[5] = 6;
            this.yydef[6] = 9;
            this.yydef[7] = 10;
            this.yydef[8] = 19;
            this.yydef[10] = 23;
            this.yydef[13] = 51;
            this.yydef[15] = 29;
            this.yydef[17] = 37;
            this.yydef[18] = 39;
            this.yydef[19] = 40;
            this.yydef[21] = 108;
            this.yydef[22] = 162;
            this.yydef[24] = 167;
            this.yydef[25] = 166;
            this.yydef[26] = 181;
            this.yydef[27] = 182;
            this.yydef[28] = 186;
            this.yydef[33] = 8;
            this.yydef[37] = 41;
            this.yydef[38] = 33;
            this.yydef[39] = 35;
            this.yydef[41] = 64;
            this.yydef[44] = 157;
            this.yydef[48] = 187;
            this.yydef[50] = 158;
            this.yydef[52] = 31;
            this.yydef[54] = 180;
            this.yydef[56] = 156;
            this.yydef[57] = 79;
            this.yydef[59] = 43;
            this.yydef[62] = 84;
            this.yydef[63] = 159;
            this.yydef[64] = 160;
            this.yydef[65] = 179;
            this.yydef[66] = 168;
            this.yydef[69] = 102;
            this.yydef[72] = 5;
            this.yydef[73] = 7;
            this.yydef[75] = 20;
            this.yydef[77] = 54;
            this.yydef[78] = 26;
            this.yydef[81] = 27;
            this.yydef[83] = 28;
            this.yydef[85] = 36;
            this.yydef[86] = 42;
            this.yydef[87] = 44;
            this.yydef[88] = 46;
            this.yydef[102] = 150;
            this.yydef[103] = 151;
            this.yydef[126] = 169;
            this.yydef[128] = 172;
            this.yydef[130] = 144;
            this.yydef[132] = 168;
            this.yydef[134] = 147;
            this.yydef[135] = 146;
            this.yydef[136] = 184;
            this.yydef[138] = 164;
            this.yydef[141] = 190;
            this.yydef[142] = 165;
            this.yydef[143] = 179;
            this.yydef[144] = 168;
            this.yydef[145] = 145;
            this.yydef[146] = 32;
            this.yydef[147] = 34;
            this.yydef[148] = 154;
            this.yydef[156] = 155;
            this.yydef[157] = 162;
            this.yydef[159] = 30;
            this.yydef[161] = 83;
            this.yydef[163] = 152;
            this.yydef[164] = 153;
            this.yydef[167] = 194;
            this.yydef[168] = 148;
            this.yydef[169] = 149;
            this.yydef[172] = 109;
            this.yydef[173] = 53;
            this.yydef[175] = 56;
            this.yydef[176] = 25;
            this.yydef[177] = 24;
            this.yydef[181] = 112;
            this.yydef[182] = 124;
            this.yydef[183] = 110;
            this.yydef[184] = 113;
            this.yydef[185] = 114;
            this.yydef[186] = 111;
            this.yydef[187] = 118;
            this.yydef[188] = 161;
            this.yydef[189] = 120;
            this.yydef[191] = 125;
            this.yydef[192] = 126;
            this.yydef[193] = 142;
            this.yydef[194] = 122;
            this.yydef[195] = 119;
            this.yydef[196] = 121;
            this.yydef[197] = 123;
            this.yydef[198] = 115;
            this.yydef[199] = 116;
            this.yydef[200] = 117;
            this.yydef[201] = 129;
            this.yydef[202] = 130;
            this.yydef[203] = 131;
            this.yydef[204] = 132;
            this.yydef[205] = 137;
            this.yydef[206] = 139;
            this.yydef[207] = 138;
            this.yydef[208] = 133;
            this.yydef[209] = 134;
            this.yydef[210] = 135;
            this.yydef[211] = 136;
            this.yydef[212] = 128;
            this.yydef[213] = 127;
            this.yydef[214] = 140;
            this.yydef[215] = 141;
            this.yydef[217] = 183;
            this.yydef[219] = 88;
            this.yydef[220] = 107;
            this.yydef[224] = 98;
            this.yydef[226] = 105;
            this.yydef[227] = 104;
            this.yydef[228] = 92;
            this.yydef[231] = 174;
            this.yydef[233] = 163;
            this.yydef[234] = 38;
            this.yydef[236] = 189;
            this.yydef[238] = 194;
            this.yydef[240] = 21;
            this.yydef[241] = 171;
            this.yydef[245] = 162;
            this.yydef[251] = 96;
            this.yydef[253] = 80;
            this.yydef[257] = 86;
            this.yydef[258] = 60;
            this.yydef[259] = 57;
            this.yydef[260] = 58;
            this.yydef[261] = 22;
            this.yydef[264] = 50;
            this.yydef[266] = 45;
            this.yydef[267] = 47;
            this.yydef[270] = 176;
            this.yydef[272] = 100;
            this.yydef[273] = 101;
            this.yydef[274] = 89;
            this.yydef[275] = 99;
            this.yydef[276] = 93;
            this.yydef[279] = 185;
            this.yydef[280] = 191;
            this.yydef[281] = 193;
            this.yydef[282] = 192;
            this.yydef[287] = 46;
            this.yydef[293] = 48;
            this.yydef[294] = 81;
            this.yydef[297] = 178;
            this.yydef[298] = 97;
            this.yydef[299] = 63;
            this.yydef[300] = 55;
            this.yydef[306] = 59;
            this.yydef[307] = 81;
            this.yydef[308] = 143;
            this.yydef[309] = 175;
            this.yydef[310] = 170;
            this.yydef[313] = 173;
            this.yydef[322] = 72;
            this.yydef[325] = -2;
            this.yydef[327] = 188;
            this.yydef[328] = 177;
            this.yydef[329] = 85;
            this.yydef[330] = 103;
            this.yydef[331] = 87;
            this.yydef[333] = 61;
            this.yydef[339] = 68;
            this.yydef[342] = 76;
            this.yydef[344] = 77;
            this.yydef[346] = 70;
            this.yydef[347] = 71;
            this.yydef[348] = -2;
            this.yydef[349] = 49;
            this.yydef[352] = 52;
            this.yydef[353] = 62;
            this.yydef[354] = 82;
            this.yydef[355] = 106;
            this.yydef[356] = 91;
            this.yydef[358] = 66;
            this.yydef[359] = 67;
            this.yydef[361] = 74;
            this.yydef[362] = 75;
            this.yydef[363] = 78;
            this.yydef[364] = 69;
            this.yydef[368] = 16;
            this.yydef[369] = 65;
            this.yydef[370] = 73;
            this.yydef[372] = 18;
            this.yydef[373] = 12;
            this.yydef[374] = 14;
            // yydisplay lists names in this same order, so 257 maps to names[0] and each later
            // number to the next name.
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
            // yyparse repeats these values as literals (256, 2996, 200, -4096), so changing a
            // field here does not by itself change how parsing behaves.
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
            // init creates the CtrlFlow, the stacks and their Value objects. The first ParseScript
            // depends on the ctrlFlow it creates.
            this.init();
      }
      
      /**
       * Releases the lexer and CtrlFlow after a parse: each is emptied first, then both references
       * are dropped. Only ParseScript sets lexobject, so Empty needs a ParseScript to have run. A
       * later parse needs init() to recreate ctrlFlow.
       */
      public void Empty() {
            this.ctrlFlow.Empty();
            this.lexobject.Empty();
            this.ctrlFlow = null;
            this.lexobject = null;
      }
      
      /**
       * Runs one parse: it binds the engine for error reports, creates a lexer that holds this
       * parser, hands CtrlFlow the parser, and drives yyparse to acceptance or abort. The yyparse
       * result is not returned; errors show up through reportError and pcyyerrcnt. Run init()
       * between parses: an accepted parse leaves pcyytoken at 0, which the next yyparse would take
       * as immediate end of input, and recovery and preComp state also carry over.
       */
      public void ParseScript(IjsEngine ijsEngine) throws HalcExcep {
            int i = 0;
            this.ijsEngine = ijsEngine;
            // A fresh lexer for every call. Neither init nor Empty creates one, so this is where
            // lexobject becomes usable for yyparse, yyerrprefix and the reduce actions.
            this.lexobject = new IjsLexer(this);
            // ctrlFlow has to exist at this point; init guarantees that, while Empty leaves it
            // null.
            this.ctrlFlow.setIjsParser(this);
            this.yyparse();
      }
      
      /**
       * Resets every piece of parse state: no lookahead, no pending recovery, zero error count,
       * preComp off, new Value holders, new stacks and a new CtrlFlow. It also clears ijsEngine
       * and lexobject, so it must come before ParseScript, not after it. The previous CtrlFlow is
       * dropped without Empty being called on it.
       */
      public void init() {
            this.pcyyerrsrc = null;
            this.pcyyerrfl = 0;
            this.pcyyerrcnt = 0;
            // -1 forces yyparse to call yylex for the first token, rather than reuse a token left
            // over from a previous parse.
            this.pcyytoken = -1;
            this.pcyylineno = 0;
            this.yylval = new Value();
            this.yyval = new Value();
            this.ijsEngine = null;
            this.lexobject = null;
            this.ctrlFlow = new CtrlFlow();
            this.preComp = false;
            this.preCompNum = 0;
            // 200 slots each. One state and one value are pushed for every shift, every goto after
            // a reduction, and every error-token push.
            this.yysf = new int[200];
            this.yyvf = new Value[200];
            int i = 0;
            // Every slot gets its own Value because shifts and the error push copy fields into the
            // existing slot object. A null slot would fail on the first shift into it.
            while (i < 200) {
                  this.yyvf[i] = new Value();
                  ++i;
            }
      }
      
      /**
       * Turns a token number into readable text. 0 is end of file, a few control characters become
       * quoted escapes, 256 is the error token, 257 to 347 are the names below, and any other
       * number becomes the character with that code. yyparse looks only at the first character of
       * the result when choosing an error code, and the named tokens all begin with a letter or
       * underscore.
       */
      String yydisplay(final int i) {
            final int unused1 = 0;
            final int index = 0;
            final int count = 91;
            // The table is rebuilt on every call. While reporting an error, yyparse calls this
            // once for each expected token it finds.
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
            // Cases 8, 9, 10, 12 and 13 return a quoted escape, so their first character is a
            // quote and they never select a punctuation error code.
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
                        // The named range is 257 to 347, that is, 256 + 91. For example, 282 gives
                        // names[25], "IF", matching the IF field, and 347 gives names[90],
                        // "CC_SET".
                        if (i > 256 && i <= 256 + count) {
                              return names[i - 256 - 1];
                        }
                        // Plain characters come back as themselves, so 59 gives ";". Numbers past
                        // 347, such as Shift's 348, also land here.
                        return String.valueOf((char) i);
            }
      }
      
      /**
       * Builds "file,line N" for error reports and stores the line in pcyylineno; the lexer counts
       * the first line of a block as 1 on top of the block's start line, so the line is one less
       * than the lexer's. Example: file "a.js" at lexer line 12 gives "a.js,line 11", and an
       * empty name gives "line 11". getFileName must not return null.
       */
      String yyerrprefix() {
            int hasFile = 0;
            String prefix = "";
            this.pcyylineno = this.lexobject.getLineNo() - 1;
            if (this.lexobject.getFileName().length() != 0) {
                  prefix = String.valueOf(prefix) + this.lexobject.getFileName();
                  hasFile = 1;
            }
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
       * Runs the LR automaton until it accepts (returns 0) or hits an error it cannot recover from
       * (returns 1). Each pass does one of four things: shift the lookahead, resolve a default or
       * yyexca action, recover from an error, or reduce a rule, run its case action and follow the
       * goto. The state and value stacks move together, with sp and vsp indexing their tops.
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
            // State 0 is the start state. vsp is raised too, so value slot 0 stands for state 0
            // and holds no token; the first shifted token lands in slot 1.
            sp++;
            yysf[sp] = state;
            vsp++;
            // Error code sent with the next report. It starts at 2013 once per call and is
            // overwritten only by a punctuation match in the expected-token scan, and it is never
            // reset. A code found for one error therefore carries into later reports in the same
            // parse whose scan finds no match.
            int errorCode = 2013;
            new IjsResource();
            parseLoop:
            while (true) {
                  // A base above -4096 means the state has shift entries. Otherwise the state acts
                  // on yydef alone and reads a token only if yydef is -2.
                  final int base = this.yypact[state];
                  if (base > -4096) {
                        // Reads a token only when none is pending. A negative result from yylex is
                        // stored as 0, the end-of-input token, so the token numbers used as
                        // offsets below are never negative.
                        if (this.pcyytoken < 0 && (this.pcyytoken = this.lexobject.yylex()) < 0) {
                              this.pcyytoken = 0;
                        }
                        int index;
                        int next;
                        // The token number is an offset from the state's base. The bounds check
                        // keeps the index inside the packed array. The state found there is
                        // accepted only if its yychk entry equals the token, which rejects slots
                        // that belong to another state's row.
                        if ((index = base + this.pcyytoken) >= 0 && index < 2996 && this.yychk[next = this.yyact[index]] == this.pcyytoken) {
                              // shift the lookahead token
                              int shiftedToken = this.pcyytoken;
                              // Marks the lookahead as consumed, so the next pass calls yylex.
                              this.pcyytoken = -1;
                              state = next;
                              vsp++;
                              // The slot object becomes yyval and receives yylval's fields. The
                              // object is reused, not replaced, which is why init pre-fills yyvf.
                              this.yyval = yyvf[vsp];
                              this.yyval.type = this.yylval.type;
                              this.yyval.str = this.yylval.str;
                              this.yyval.val = this.yylval.val;
                              sp++;
                              yysf[sp] = state;
                              // Only successful shifts of real tokens count down the recovery
                              // window; reductions and the error-token push leave it unchanged.
                              if (this.pcyyerrfl > 0) {
                                    this.pcyyerrfl--;
                              }
                              continue;
                        }
                  }
                  int rule;
                  // No shift applied. yydef now gives the rule to reduce, 0 for an error, or -2 to
                  // consult yyexca with the lookahead, which is read here if still missing.
                  if ((rule = this.yydef[state]) == -2) {
                        if (this.pcyytoken < 0 && (this.pcyytoken = this.lexobject.yylex()) < 0) {
                              this.pcyytoken = 0;
                        }
                        // look up the exception table entry for this state
                        int ex = 0;
                        // Expects a (-1, state) header in yyexca. The -2 states 1, 325 and 348
                        // each have one; a -2 state without a header would run the scan past the
                        // array.
                        while (this.yyexca[ex] != -1 || this.yyexca[ex + 1] != state) {
                              ex += 2;
                        }
                        // Steps pair by pair until the lookahead matches or a negative first value
                        // ends the block. The second value of that last pair is the block's
                        // default rule.
                        do {
                              ex += 2;
                        } while (this.yyexca[ex] >= 0 && this.yyexca[ex] != this.pcyytoken);
                        // A negative rule is the accept action. The only such pair is (0, -1) in
                        // state 1's block, so acceptance needs end of input in state 1. The
                        // lookahead is left at 0 when this returns.
                        if ((rule = this.yyexca[ex + 1]) < 0) {
                              return 0;
                        }
                  }
                  // Entered with rule 0 from yydef or yyexca. A non-zero rule skips the whole
                  // block and goes straight to the reduction.
                  errorRecovery: {
                        if (rule == 0) {
                              // pcyyerrfl records how recently an error was handled. At 0 the
                              // parser is outside any recovery window, so this error is reported.
                              switch (this.pcyyerrfl) {
                                    case 0: {
                                          // pick an error code from the tokens expected in this state
                                          int expectedBase;
                                          // Scans yyact from the state's base for every token the
                                          // state could shift, lowest token first, and skips the
                                          // error token. States flagged -4096 are not scanned and
                                          // keep the previous code. Example: if ')' (41) and ';'
                                          // (59) are both expected, ';' is met later, so the code
                                          // ends as 2002.
                                          if ((expectedBase = this.yypact[state]) > -4096 && expectedBase < 2996) {
                                                for (int look = expectedBase > 0 ? expectedBase : 0; look < 2996; look++) {
                                                      // A slot belongs to token look - base only if yychk
                                                      // of its target state equals that token, the same
                                                      // test the shift branch applies.
                                                      if (this.yychk[this.yyact[look]] == look - expectedBase && look - expectedBase != 256) {
                                                            int code = 2013;
                                                            // Only the first character matters. Single-character
                                                            // tokens such as '(' or '}' select a specific code,
                                                            // while named tokens, end of file and quoted control
                                                            // characters fall to 2013.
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
                                                            // 2013 never overwrites, so the last punctuation
                                                            // token found wins, and a code found earlier
                                                            // survives later tokens that match nothing.
                                                            if (code != 2013) {
                                                                  errorCode = code;
                                                            }
                                                      }
                                                }
                                          }
                                          // yyerrprefix is evaluated at this point and describes
                                          // the lexer's current file and line, which is where the
                                          // failing lookahead was read.
                                          this.ijsEngine.reportError(this.yyerrprefix(), errorCode);
                                          ++this.pcyyerrcnt;
                                          break;
                                    }
                                    // Still inside the window left by an earlier error. The parser
                                    // recovers again without reporting, so one mistake does not
                                    // produce a burst of reports.
                                    case 1:
                                    case 2:
                                          break;
                                    // An error with the window full, meaning no token has shifted
                                    // since the last recovery. At end of input there is nothing
                                    // left to discard, so parsing aborts. Otherwise the lookahead
                                    // is dropped and the same state retries with the next token.
                                    case 3:
                                          if (this.pcyytoken == 0) {
                                                return 1;
                                          }
                                          this.pcyytoken = -1;
                                          continue parseLoop;
                                    default:
                                          break errorRecovery;
                              }
                              // Opens a fresh window: three shifts must succeed before another
                              // error is reported.
                              this.pcyyerrfl = 3;
                              // pop states until one can shift the error token
                              while (sp >= 0) {
                                    // Probes the top state's row for the error token 256. A state
                                    // flagged -4096 gives a negative index, fails the probe and is
                                    // popped.
                                    final int errIndex = this.yypact[yysf[sp]] + 256;
                                    if (errIndex >= 0 && errIndex < 2996 && this.yychk[this.yyact[errIndex]] == 256) {
                                          // Pushes the state reached on the error token, with a
                                          // copy of yyval as its value. pcyyerrfl stays at 3,
                                          // because only shifts of real tokens lower it.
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
                                    // The popped entries are abandoned. Their Value objects stay
                                    // in yyvf and are reused by later pushes.
                                    --sp;
                                    --vsp;
                              }
                              // The stack emptied without any state accepting the error token, so
                              // parsing aborts with 1.
                              return 1;
                        }
                  }
                  // Reduction: pops one state per right-hand symbol. The state now on top is the
                  // one the goto starts from.
                  sp -= this.yyr2[rule];
                  // top marks the value of the last right-hand symbol, so a rule of length n finds
                  // its symbols at top - n + 1 up to top. For an empty rule, top is simply the
                  // last value already on the stack.
                  final int top = vsp;
                  // After this, vsp + 1 is the slot of the first right-hand symbol and top + 1 is
                  // a spare slot just above the stack.
                  vsp -= this.yyr2[rule];
                  if (yyvf[vsp + 1] == null) {
                        this.yyval = yyvf[vsp + 1];
                  }
                  else {
                        // Default action: the result starts in the spare slot as a copy of the
                        // first symbol's type, str and val, so cases that set nothing pass the
                        // first symbol through. Example: for the three-symbol rule 113 with top 5,
                        // the symbols sit in slots 3 to 5, vsp drops to 2, and slot 6 starts as a
                        // copy of slot 3. For an empty rule the two slots coincide, and whatever
                        // the spare slot held is kept.
                        this.yyval = yyvf[top + 1];
                        this.yyval.type = yyvf[vsp + 1].type;
                        this.yyval.str = yyvf[vsp + 1].str;
                        this.yyval.val = yyvf[vsp + 1].val;
                  }
                  // Goto on the reduced nonterminal from the uncovered state. It tries
                  // yyact[yypgo[lhs] + state + 1] and keeps that target only if its yychk entry is
                  // -lhs.
                  final int lhs = this.yyr1[rule];
                  final int gotoIndex = this.yypgo[lhs] + yysf[sp] + 1;
                  if (gotoIndex >= 2996 || this.yychk[state = this.yyact[gotoIndex]] != -lhs) {
                        // Otherwise the nonterminal's default target at yyact[yypgo[lhs]] is used.
                        // The out-of-range test keeps gotoIndex inside the 2996-entry array.
                        state = this.yyact[this.yypgo[lhs]];
                  }
                  // Rule actions. Inside a case, yyvf[top] is the last right-hand symbol and
                  // yyvf[top - k] is the one k places before it, while this.yyval is the result
                  // being built. Rules without a case keep the default copy of their first symbol.
                  switch (rule) {
                        // Rules 6 and 7 share a gate: while preCompNum is positive, a reduction
                        // uses up one count instead of calling saveYymVal. Example: after rule 39
                        // and rule 40 have each reduced once, the next two reductions of rule 6 or
                        // 7 are skipped and preCompNum is back to 0.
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
                        // Like many cases here, rules 9 and 10 only hand their rule number to the
                        // lexer. Cases that also pass a Value give it the symbol the rule singles
                        // out.
                        case 9:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 10:
                              this.lexobject.saveYymVal(rule);
                              break;
                        // Rule 11 is empty, so top is the last symbol shifted before it and top -
                        // 3 reaches three places further down into the enclosing rule. That value
                        // goes to func_stmt with false, then to saveYymVal.
                        case 11:
                              this.ctrlFlow.func_stmt(yyvf[top - 3], false);
                              this.lexobject.saveYymVal(rule, yyvf[top - 3]);
                              break;
                        // Rules 12, 14, 16 and 18 call func_end and pass only the rule number. The
                        // matching func_stmt calls come from the empty rules 11, 13, 15 and 17.
                        case 12:
                              this.ctrlFlow.func_end();
                              this.lexobject.saveYymVal(rule);
                              break;
                        // Works like rule 11 but passes true and the symbol four places below top.
                        // Rules 11 and 15 use false with top - 3; rules 13 and 17 use true with
                        // top - 4.
                        case 13:
                              this.ctrlFlow.func_stmt(yyvf[top - 4], true);
                              this.lexobject.saveYymVal(rule, yyvf[top - 4]);
                              break;
                        case 14:
                              this.ctrlFlow.func_end();
                              this.lexobject.saveYymVal(rule);
                              break;
                        // Rule 15 does what rule 11 does. yyexca decides which of the two is
                        // reduced in state 325, from whether the lookahead is 125.
                        case 15:
                              this.ctrlFlow.func_stmt(yyvf[top - 3], false);
                              this.lexobject.saveYymVal(rule, yyvf[top - 3]);
                              break;
                        case 16:
                              this.ctrlFlow.func_end();
                              this.lexobject.saveYymVal(rule);
                              break;
                        // Rules 17 and 13 are likewise chosen in state 348 by the same lookahead
                        // test.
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
                        // Rules 32 and 34 have two symbols and pass the second one, yyvf[top],
                        // along with the rule.
                        case 32:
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
                        // Rules 39 and 40 only raise preCompNum, which rules 6 and 7 later use up.
                        case 39:
                              ++this.preCompNum;
                              break;
                        case 40:
                              ++this.preCompNum;
                              break;
                        // Rule 46 has one symbol and declares it. Rule 47 has three symbols and
                        // declares the first, yyvf[top - 2]. In both, CtrlFlow receives the Value
                        // before saveYymVal sees the same Value.
                        case 46:
                              this.ctrlFlow.DeclareVariable(yyvf[top]);
                              this.lexobject.saveYymVal(rule, yyvf[top]);
                              break;
                        case 47:
                              this.ctrlFlow.DeclareVariable(yyvf[top - 2]);
                              this.lexobject.saveYymVal(rule, yyvf[top - 2]);
                              break;
                        // Rule 48 passes its single symbol to valPush and starts a new count of 0.
                        case 48:
                              this.ctrlFlow.valPush(yyvf[top]);
                              this.ctrlFlow.numPush(0);
                              break;
                        // Rule 49 passes its last symbol to valPush, then hands the value returned
                        // by numPop straight back to numPush, so the count entry on top keeps its
                        // value.
                        case 49:
                              this.ctrlFlow.valPush(yyvf[top]);
                              this.ctrlFlow.numPush(this.ctrlFlow.numPop());
                              break;
                        // Rule 50 accepts only a symbol of type 4 and copies its type and str. Any
                        // other type is reported as 2010, and the result keeps the default copy,
                        // which for this one-symbol rule is the same symbol.
                        case 50:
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
                        // Rule 78 has seven symbols and declares the fourth, yyvf[top - 3], before
                        // saving it with the rule.
                        case 78:
                              this.ctrlFlow.DeclareVariable(yyvf[top - 3]);
                              this.lexobject.saveYymVal(rule, yyvf[top - 3]);
                              break;
                        case 79:
                              this.lexobject.saveYymVal(rule);
                              break;
                        case 80:
                              this.lexobject.saveYymVal(rule);
                              break;
                        // Rule 81 is empty; yyvf[top - 1] is the value one below the last symbol
                        // shifted before it.
                        case 81:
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
                        // Rule 86 is empty. It checks the value one below the last shifted symbol
                        // for type 1 and reports 2008 otherwise, without stopping. It then turns
                        // preComp on, so the reductions that follow compute values instead of
                        // saving rules.
                        case 86:
                              if (yyvf[top - 1].type != 1) {
                                    this.ijsEngine.reportError(2008);
                              }
                              this.preComp = true;
                              break;
                        // Rule 87 has five symbols. preComp is turned off first, then
                        // setPreCompVal receives the second symbol's str and the last symbol's
                        // val.
                        case 87:
                              this.preComp = false;
                              this.lexobject.setPreCompVal(yyvf[top - 3].str, yyvf[top].val);
                              break;
                        // Rule 90 is empty and rule 104 has one symbol. Both call preCompiler with
                        // true and 345, the CC_ELSE token number.
                        case 90:
                              this.ctrlFlow.preCompiler(true, 345);
                              break;
                        // Rule 102 is empty. It clears lexobject.flag and turns on evaluation
                        // mode, which rule 103 turns off.
                        case 102:
                              this.lexobject.flag = false;
                              this.preComp = true;
                              break;
                        // preComp is cleared before preCompiler runs. The fourth of the five
                        // symbols supplies the val that JsDataOpt.toBoolean turns into the
                        // condition, passed with 343, the CC_IF token number. Rule 106 repeats
                        // this with 344, CC_ELIF, after the empty rule 105 has turned evaluation
                        // on.
                        case 103:
                              this.preComp = false;
                              this.ctrlFlow.preCompiler(JsDataOpt.toBoolean(yyvf[top - 1].val), 343);
                              break;
                        case 104:
                              this.ctrlFlow.preCompiler(true, 345);
                              break;
                        case 105:
                              this.preComp = true;
                              break;
                        case 106:
                              this.preComp = false;
                              this.ctrlFlow.preCompiler(JsDataOpt.toBoolean(yyvf[top - 1].val), 344);
                              break;
                        // Rule 107 sets lexobject.flag back to true and calls preCompiler with
                        // false and 346, the CC_END token number.
                        case 107:
                              this.lexobject.flag = true;
                              this.ctrlFlow.preCompiler(false, 346);
                              break;
                        case 108:
                              this.yyval.type = yyvf[top].type;
                              break;
                        // Rule 109 has three symbols. It saves the rule and sets type 8 whatever
                        // preComp is.
                        case 109:
                              this.lexobject.saveYymVal(rule);
                              this.yyval.type = 8;
                              break;
                        // Binary rules 110 to 128, 140 and 141 all have this shape. With preComp
                        // on, the named JsDataOpt helper receives the first and third symbols' val
                        // and writes into this.yyval.val. With preComp off, only the rule number
                        // goes to saveYymVal. In both modes the result type is 8.
                        case 110:
                              if (this.preComp) {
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
                        // Rules 115 to 117 use JsSftLeft, JsSftRight and JsZSftRight in the same
                        // way. Their operands are read from the val fields that earlier reductions
                        // left in the first and third slots.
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
                        // Rules 122 and 123 use JsEqual and JsNoEqual. The result type is set to 8
                        // just as for the other binary rules; nothing here depends on what the
                        // helper wrote.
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
                        // Rules 127 and 128 call JsAnd and JsOr with both operand values already
                        // reduced, so both sides have been parsed before the helper runs.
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
                        // Rules 129 to 139, 142, 143 and 148 to 155 have no helper. With preComp
                        // on they report 2004 and save nothing, but still set type 8 so parsing
                        // continues. With preComp off they save the rule as usual.
                        case 129:
                              if (this.preComp) {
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
                        // Rules 140 and 141 are the last binary rules that compute a value, using
                        // JsIdentity and JsNonidentity.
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
                        // Rule 143 has five symbols, unlike the three-symbol binary rules above,
                        // but gets the same report-or-save handling.
                        case 143:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 8;
                              break;
                        // Unary rules 144 to 147 read only the last symbol: with preComp on, the
                        // helper takes yyvf[top].val and writes into yyval.val.
                        case 144:
                              if (this.preComp) {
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
                        // Rules 156, 157, 159 and 160 take one symbol and make its type and val
                        // the result in both modes. That val is what the evaluating cases above
                        // read as operands. Only outside preComp is the symbol passed to
                        // saveYymVal.
                        case 156:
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
                        // Rule 158 reports 2004 under preComp and, unlike 156, copies only the
                        // type; its val comes from the default copy.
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
                        // Rule 161 reports 2004 under preComp or saves otherwise, and then checks
                        // its first symbol's type on its own.
                        case 161:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              // Error 5008 is reported when the first symbol's type is below 4 or
                              // from 8 to 11. Examples: types 1 and 9 are reported; 4, 12 and 16
                              // are not.
                              if (yyvf[top - 2].type < 4 || (yyvf[top - 2].type >= 8 && yyvf[top - 2].type < 12)) {
                                    this.ijsEngine.reportError(5008);
                              }
                              this.yyval.type = 8;
                              break;
                        // Rule 162 never reports under preComp. It only skips the save and passes
                        // the type on.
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
                        // Rule 165 is the only case that sets type 16.
                        case 165:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = 16;
                              break;
                        // Rule 166 reports under preComp and saves otherwise. Its type comes from
                        // its single symbol.
                        case 166:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = yyvf[top].type;
                              break;
                        // Under preComp, rule 168 accepts a type 1 symbol silently and reports
                        // 2004 for any other type. Type and val are passed on in both cases, so a
                        // type 1 value can feed the evaluating rules.
                        case 168:
                              if (this.preComp) {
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
                        // Rule 169 is empty and sets no type, so its result is whatever the spare
                        // slot already held.
                        case 169:
                              if (this.preComp) {
                                    this.ijsEngine.reportError(2004);
                              }
                              else {
                                    this.lexobject.saveYymVal(rule);
                              }
                              break;
                        // Rule 170 saves even under preComp and gives type 12. Rules 171 and 173
                        // also give type 12 but report 2004 under preComp.
                        case 170:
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
                        // Rule 172 is empty and always saves, without touching the type.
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
                        // Rule 174 passes on its middle symbol's val and type, setting bit 8 on
                        // types below 8. Example: type 4 becomes 12 and type 1 becomes 9, while
                        // types 8 and above, such as 9 or 16, stay as they are.
                        case 174:
                              if (!this.preComp) {
                                    this.lexobject.saveYymVal(rule);
                              }
                              if (yyvf[top - 1].type < 8) {
                                    this.yyval.type = (yyvf[top - 1].type | 0x8);
                              }
                              else {
                                    this.yyval.type = yyvf[top - 1].type;
                              }
                              this.yyval.val = yyvf[top - 1].val;
                              break;
                        // Rules 175 to 178 save unconditionally and give type 8.
                        case 175:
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
                        // Rule 179 keeps its symbol's type, rule 180 forces type 2, and rule 181
                        // copies both type and val. 179 and 180 report 2004 under preComp; 181
                        // does not.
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
                              this.yyval.type = 2;
                              break;
                        case 181:
                              if (!this.preComp) {
                                    this.lexobject.saveYymVal(rule);
                              }
                              this.yyval.type = yyvf[top].type;
                              this.yyval.val = yyvf[top].val;
                              break;
                        // Rule 182 only sets type 12; it neither saves nor reports.
                        case 182:
                              this.yyval.type = 12;
                              break;
                        // Rule 183 has three symbols and passes the last one. It sets no type, so
                        // the first symbol's type from the default copy remains.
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
                        // Rules 189 and 190 share one body.
                        case 189:
                        case 190:
                              this.lexobject.saveYymVal(rule);
                              break;
                        // Rules 192 and 193 pass their first symbol; rule 194 passes the first of
                        // its two.
                        case 192:
                              this.lexobject.saveYymVal(rule, yyvf[top - 2]);
                              break;
                        case 193:
                              this.lexobject.saveYymVal(rule, yyvf[top - 2]);
                              break;
                        case 194:
                              this.lexobject.saveYymVal(rule, yyvf[top - 1]);
                              break;
                        // Rules with no case, such as 28, 29 and 186, push the default copy of
                        // their first symbol unchanged.
                        default:
                              break;
                  }
                  // push the reduced value, keeping the displaced slot for reuse
                  vsp++;
                  yyvf[top + 1] = yyvf[vsp];
                  yyvf[vsp] = this.yyval;
                  // The goto state joins the state stack at the same depth as the new value,
                  // keeping the two stacks in step.
                  sp++;
                  yysf[sp] = state;
            }
      }
}
