package convert.iasp.vbs;
import java.util.Stack;

public class VbsParser {
    public static final int[] yyexca;
    public static final int[] yyact;
    public static final int[] yypact;
    public static final int[] yypgo;
    public static final int[] yyr1;
    public static final int[] yyr2;
    public static final int[] yychk;
    public static final int[] yydef;
    private int[] yysf = new int[200];
    private Con_union[] yyvf = new Con_union[200];
    ParserLex lexObj;
    public Stack Listsize = new Stack<>();
    boolean IsGet;
    public Con_union yylval = null;
    public Con_union yyval = null;
    private int yytoken = -1;
    private int pretoken = -1;
    private int error_count = 0;
    private int error_flag = 0;

     int yyparse(ParserLex vbsscan) {
        int top = 0;
        yytoken = -1;
        error_count = 0;
        error_flag = 0;
        int yysp = -1;
        int yyvsp = -1;
        int yyvsp1;
        int n;
        int m;
        boolean bFlag = false;

        int yystate = 0;
        yysp++;
        yysf[yysp] = yystate;
        yyvsp++;

        while (true) {

            n = yypact[yystate];
            if (n > -4096) {
                if (yytoken < 0) {
                    yytoken = vbsscan.yylex();

                    if (yytoken < 0) {
                        yytoken = 0;
                    }

                }

                n += yytoken;

                if ((n <= 0) || (n >= 3527) ||
                        (yychk[n = yyact[n]] != yytoken)) {
                } else
                {
                    // shift the current token
                    this.pretoken = yytoken;
                    yytoken = -1;
                    yystate = n;
                    yyvsp++;
                    yyval = yyvf[yyvsp];
                    yyval.val = yylval.val;
                    yysp++;
                    yysf[yysp] = yystate;
                    if (error_flag > 0) error_flag--;

                    continue;
                }

            }

            // default action; -2 means look the action up in yyexca
            if ((n = yydef[yystate]) == -2) {
                if (yytoken < 0) {
                    yytoken = vbsscan.yylex();

                    if (yytoken < 0) {
                        yytoken = 0;
                    }
                }

                for (top = 0; yyexca[top] != -1 || yyexca[top + 1] != yystate;
                     top += 2)
                    ;
                n = yyexca[(top += 2)];
                while (n >= 0 && n != yytoken)
                    n = yyexca[(top += 2)];

                n = yyexca[(top + 1)];
                if (n < 0) return 0;
            }

            if (n == 0) {
                switch (error_flag) {
                    case 0:
                        ++error_count;
                    case 1:
                    case 2:
                        error_flag = 3;
                        // pop states until one can shift the error token (256)
                        while (yysp >= 0) {
                            n = yypact[yysf[yysp]]
                                    + 256;
                            if (n >= 0 && n < 3527 &&
                                    yychk[yyact[n]] == 256) {
                                yystate = yyact[n];
                                yyvsp++;
                                yyvf[yyvsp].val = yyval.val; //由于符号的值是存储在栈里的，因为单词在进行移进语作时，综合属性也进行了移进操作，所以在词法分析时返回符号时
                                //就不用分配内存了，直接用该存储单元的值进行构造
                                yysp++;
                                yysf[yysp] = yystate;
                                bFlag = true;
                                break;
                            }
                            n = yypact[yysf[yysp]];
                            yysp--;
                            yyvsp--;
                        }

                        if (bFlag) {
                            bFlag = false;
                            continue;
                        }
                        if (yytoken == 0) return 1;
                        yytoken = -1;
                        continue;

                    case 3:
                        if (yytoken == 0) return 1;
                        yytoken = -1;
                        continue;
                }
            }

            // reduce by rule n
            yysp -= yyr2[n];
            yyvsp1 = yyvsp;
            yyvsp -= yyr2[n];

            if (yyvf[yyvsp + 1] == null)
                yyval = yyvf[yyvsp + 1];
            else {
                yyval = yyvf[yyvsp1 + 1];
                yyval.val = yyvf[yyvsp + 1].val;
            }

            m = n;
            n = yyr1[n];

            int gotoi = yypgo[n] + yysf[yysp] + 1;

            if ((gotoi >= 3527) || (yychk[yystate = yyact[gotoi]] != -n)) {
                yystate = yyact[yypgo[n]];
            }


            try {
                switch (m) {
                    case 39:
                        WriteWithObj(yyvf[yyvsp1].val);
                        break;

                    case 43:
                        pushParm(yyvf[yyvsp1].val);
                        break;
                    case 44:
                        //push参数
                        pushParmA(yyvf[yyvsp1].val, yyvf[yyvsp1 - 1].val);
                        break;
                    case 45:
                        //push参数
                        pushParmB(yyvf[yyvsp1].val, yyvf[yyvsp1 - 1].val);
                        break;
                    case 46:
                        yyval.val = "0";
                        break;

                    case 47:
                        yyval.val = Integer.toString(Integer.parseInt(yyvf[yyvsp1 - 1].val) + 1);
                        break;

                    case 48:
                        yyval.val = yyvf[yyvsp1].val;
                        yyval.IsBasicType = yyvf[yyvsp1].IsBasicType;
                        break;
                    case 49:
                        yyval.val = yyvf[yyvsp1].val;
                        yyval.IsBasicType = yyvf[yyvsp1].IsBasicType;
                        break;
                    case 50:
                        yyval.val = yyvf[yyvsp1].val;
                        yyval.IsBasicType = yyvf[yyvsp1].IsBasicType;
                        break;
                    case 51:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], '+');
                        break;
                    case 52:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], '-');
                        break;
                    case 53:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], '*');
                        break;
                    case 54:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], '/');
                        break;
                    case 55:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], '>');
                        break;
                    case 56:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], '<');
                        break;
                    case 57:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], '\\');
                        break;
                    case 58:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], '=');
                        break;
                    case 59:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], '^');
                        break;
                    case 60:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], '&');
                        break;
                    case 61:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], 'N');
                        break;
                    case 62:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], 'L');
                        break;
                    case 63:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], 'G');
                        break;
                    case 64:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], 'A');
                        break;
                    case 65:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], 'O');
                        break;
                    case 66:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], 'X');
                        break;
                    case 67:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], 'E');
                        break;
                    case 68:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], 'I');
                        break;
                    case 69:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], 'S');
                        break;
                    case 70:
                        yyval = Operation(yyvf[yyvsp1 - 2], yyvf[yyvsp1], 'M');
                        break;
                    case 71:
                        yyval.val = NotOperation(yyvf[yyvsp1]);
                        yyval.IsBasicType = false;
                        break;
                    case 72:
                        yyval = NegOperation(yyvf[yyvsp1]);
                        break;
                    case 73:
                        yyval.val = yyvf[yyvsp1].val;
                        yyval.IsBasicType = false;
                        break;
                    case 74:
                        yyval.val = yyvf[yyvsp1].val;
                        yyval.IsBasicType = true;
                        break;
                    case 75:
                        yyval.val = yyvf[yyvsp1].val;
                        yyval.IsBasicType = false;
                        break;
                    case 76:
                        yyval.val = yyvf[yyvsp1].val;
                        yyval.IsBasicType = false;
                        break;

                    case 77:
                        yyval.val = yyvf[yyvsp1].val;
                        yyval.IsBasicType = false;
                        break;

                    case 78:
                        yyval.val = LogicExpression();
                        yyval.IsBasicType = false;
                        break;

                    case 79:
                        yyval.val = yyvf[yyvsp1].val;
                        break;
                    case 80:
                        yyval.val = yyvf[yyvsp1].val;
                        break;
                    case 81:
                        yyval.val = "true";
                        break;
                    case 82:
                        yyval.val = "false";
                        break;
                    case 83:
                        yyval.val = DateType(yyvf[yyvsp1].val);
                        break;
                    case 84:
                        yyval.val = SpecialType(0);
                        break;
                    case 85:
                        yyval.val = SpecialType(11);
                        break;
                    case 86:
                        yyval.val = SpecialType(10);
                        break;
                    case 87:
                        initListsize();
                        break;
                    case 88:
                        initListsizeB(yyvf[yyvsp1 - 1].val);
                        break;
                    case 89:
                        addListsize();
                        break;
                    case 90:
                        addListsizeB(yyvf[yyvsp1 - 1].val);
                        break;
                    case 91:
                        yyval.val = ObjExpression_A(yyvf[yyvsp1].val);
                        break;
                    case 92:
                        yyval.val = ObjExpression_A(yyvf[yyvsp1 - 2].val);
                        break;
                    case 93:
                        yyval.val = ObjExpression_B(yyvf[yyvsp1 - 1].val);
                        break;
                    case 94:
                        yyval.val = Ufunc_ExpA(yyvf[yyvsp1].val);
                        break;
                    case 95:
                        yyval.val = Ufunc_ExpB(yyvf[yyvsp1 - 2].val);
                        break;
                    case 96:
                        yyval.val = Ufunc_ExpC(yyvf[yyvsp1 - 1].val);
                        break;
                    case 97:
                        yyval.val = yyvf[yyvsp1].val;
                        break;
                    case 98:
                        Ufunc_StateB(yyvf[yyvsp1 - 2].val, true);
                        break;
                    case 99:
                        Ufunc_StateB(yyvf[yyvsp1 - 2].val, true);
                        break;
                    case 100:
                        ObjStatement_B(yyvf[yyvsp1 - 2].val, true);
                        break;
                    case 101:
                        ObjStatement_B(yyvf[yyvsp1 - 2].val, true);
                        break;
                    case 102:
                        appendWithObj_C(yyvf[yyvsp1 - 4].val, yyvf[yyvsp1 - 2].val);
                        break;
                    case 103:
                        appendWithObj_C(yyvf[yyvsp1 - 4].val, yyvf[yyvsp1 - 2].val);
                        break;
                    case 104:
                        Ufunc_StateA(yyvf[yyvsp1].val);
                        break;
                    case 105:
                        Ufunc_StateA(yyvf[yyvsp1 - 2].val);
                        break;
                    case 106:
                        Ufunc_StateB(yyvf[yyvsp1 - 1].val, false);
                        break;
                    case 107:
                        ObjStatement_A(yyvf[yyvsp1].val);
                        break;
                    case 108:
                        ObjStatement_A(yyvf[yyvsp1 - 2].val);
                        break;
                    case 109:
                        ObjStatement_B(yyvf[yyvsp1 - 1].val, false);
                        break;
                    case 110:
                        ObjStatement_A(yyvf[yyvsp1].val);
                        break;
                    case 111:
                        ObjStatement_A(yyvf[yyvsp1 - 2].val);
                        break;
                    case 112:
                        ObjStatement_B(yyvf[yyvsp1 - 1].val, false);
                        break;
                    case 113:
                        callFunc(yyvf[yyvsp1].val, false);
                        break;
                    case 114:
                        callFunc(yyvf[yyvsp1 - 2].val, false);
                        break;
                    case 115:
                        callFunc(yyvf[yyvsp1 - 3].val, true);
                        break;
                    case 116:
                        pushname_A(yyvf[yyvsp1].val);
                        break;
                    case 117:
                        pushname_B(yyvf[yyvsp1].val);
                        break;
                    case 118:
                        yyval.val = yyvf[yyvsp1 - 1].val;
                        Listsize.push(new Integer(0));
                        break;
                    case 119:
                        yyval.val = yyvf[yyvsp1 - 3].val;
                        Listsize.push(new Integer(0));
                        break;
                    case 120:
                        yyval.val = yyvf[yyvsp1 - 2].val;
                        break;
                    case 121:
                        Letstatement_A(yyvf[yyvsp1 - 2].val, yyvf[yyvsp1], false);
                        break;
                    case 122:
                        Letstatement_B(yyvf[yyvsp1 - 3].val, yyvf[yyvsp1], false);
                        break;
                    case 123:
                        Letstatement_C(yyvf[yyvsp1 - 2].val, yyvf[yyvsp1], false);
                        break;

                    case 124:
                        Letstatement_C(yyvf[yyvsp1 - 2].val, yyvf[yyvsp1], false);
                        break;
                    case 125:
                        Letstatement_D(yyvf[yyvsp1 - 3].val, yyvf[yyvsp1], false);
                        break;
                    case 126:
                        Letstatement_A(yyvf[yyvsp1 - 2].val, yyvf[yyvsp1], true);
                        break;
                    case 127:
                        Letstatement_B(yyvf[yyvsp1 - 3].val, yyvf[yyvsp1], true);
                        break;
                    case 128:
                        Letstatement_D(yyvf[yyvsp1 - 3].val, yyvf[yyvsp1], true);
                        break;
                    case 129:
                        Letstatement_C(yyvf[yyvsp1 - 2].val, yyvf[yyvsp1], true);
                        break;
                    case 130:
                        NewClassObj(yyvf[yyvsp1 - 3].val, yyvf[yyvsp1].val);
                        break;
                    case 131:
                        NewClassObj(yyvf[yyvsp1 - 5].val, yyvf[yyvsp1 - 1].val);
                        break;
                    case 132:
                        yyval.val = getClassObjProp(yyvf[yyvsp1 - 2].val, yyvf[yyvsp1].val);
                        break;
                    case 133:
                        yyval.val = NewClassObjHead(yyvf[yyvsp1].val);
                        break;
                    case 134:
                        yyval.val = NewClassObjHead(yyvf[yyvsp1 - 1].val);
                        break;
                    case 135:
                        with_Assign(yyvf[yyvsp1 - 2].val, yyvf[yyvsp1].val);
                        break;
                    case 136:
                        with_Assigna(null, yyvf[yyvsp1 - 3].val, yyvf[yyvsp1].val);
                        break;
                    case 137:
                        with_Assign(yyvf[yyvsp1 - 4].val, yyvf[yyvsp1 - 2].val, yyvf[yyvsp1].val);
                        break;
                    case 138:
                        with_Assigna(yyvf[yyvsp1 - 5].val, yyvf[yyvsp1 - 3].val, yyvf[yyvsp1].val);
                        break;
                    case 139:
                        yyval.val = appendWithObj_A(yyvf[yyvsp1].val);
                        break;
                    case 140:
                        yyval.val = appendWithObj_A(yyvf[yyvsp1 - 2].val);
                        break;
                    case 141:
                        yyval.val = appendWithObj_B(yyvf[yyvsp1 - 2].val, yyvf[yyvsp1].val);
                        break;
                    case 142:
                        yyval.val = appendWithObj_B(yyvf[yyvsp1 - 4].val, yyvf[yyvsp1 - 2].val);
                        break;
                    case 143:
                        yyval.val = appendWithObj_C1(yyvf[yyvsp1 - 1].val);
                        break;
                    case 146:
                        pushWithObj_A(yyvf[yyvsp1 - 1].val);
                        break;
                    case 147:
                        pushWithObj_B(yyvf[yyvsp1 - 1].val);
                        break;
                    case 148:
                        popWithObj();
                        break;
                    case 154:
                        NewArrayZero(yyvf[yyvsp1 - 2].val);
                        break;
                    case 155:
                        NewArray(yyvf[yyvsp1 - 3].val);
                        break;
                    case 157:
                        NewArrayZero(yyvf[yyvsp1 - 2].val);
                        break;
                    case 158:
                        NewArray(yyvf[yyvsp1 - 3].val);
                        break;
                    case 159:
                        ReDim_Preserve(yyvf[yyvsp1 - 3].val, false);
                        break;
                    case 160:
                        ReDim_Preserve(yyvf[yyvsp1 - 3].val, false);
                        break;
                    case 161:
                        ReDim_Preserve(yyvf[yyvsp1 - 3].val, true);
                        break;
                    case 162:
                        ReDim_Preserve(yyvf[yyvsp1 - 4].val, true);
                        break;
                    case 175:
                        WriteExitFor();
                        break;
                    case 176:
                        ForCondition(yyvf[yyvsp1 - 1].val, yyvf[yyvsp1].val, null);
                        break;
                    case 177:
                        ForCondition(yyvf[yyvsp1 - 3].val, yyvf[yyvsp1 - 2].val, yyvf[yyvsp1].val);
                        break;
                    case 179:
                        ForBegin(yyvf[yyvsp1 - 3].val, yyvf[yyvsp1 - 1].val);
                        yyval.val = yyvf[yyvsp1 - 3].val;
                        break;
                    case 180:
                        yyval.val = yyvf[yyvsp1].val;
                        break;
                    case 181:
                        WriteNext();
                        break;
                    case 182:
                        ForEach(yyvf[yyvsp1 - 2].val, yyvf[yyvsp1].val);
                        break;

                    case 184:
                        Write_EndIf();
                        break;
                    case 185:
                        Write_EndIf();
                        break;
                    case 186:
                        Write_EndIf();
                        break;
                    case 187:
                        Write_EndIf();
                        break;
                    case 188:
                        Write_EndIf();
                        break;
                    case 189:
                        Write_EndIf();
                        break;
                    case 190:
                        Write_Else();
                        break;
                    case 191:
                        Write_Else();
                        break;
                    case 192:
                        Write_Else();
                        break;
                    case 193:        //if then
                        Write_If(yyvf[yyvsp1 - 1].val);
                        break;
                    case 198:
                        Write_If(yyvf[yyvsp1 - 1].val);
                        break;
                    case 207:
                        Write_ElseIf(yyvf[yyvsp1 - 1].val);
                        break;
                    case 208:
                        Write_ElseIf(yyvf[yyvsp1 - 2].val);
                        break;

                    case 209://if              else
                        Write_Else();
                        break;

                    case 210:
                        Write_EndIf();
                        break;
                    case 211:
                        Write_EndIf();
                        break;

                    case 217:
                        Write_ExitDo();
                        break;
                    case 221:
                        Write_Spec_Do_Loop();
                        break;
                    case 222:
                        Write_Loop();
                        break;
                    case 223:
                        Write_LoopWhile(yyvf[yyvsp1].val);
                        break;
                    case 224:
                        Write_LoopUntil(yyvf[yyvsp1].val);
                        break;
                    case 225:
                        Write_DoWhile(yyvf[yyvsp1].val);
                        break;
                    case 226:
                        Write_DoWhile(yyvf[yyvsp1 - 1].val);
                        break;
                    case 227:
                        Write_DoUntil(yyvf[yyvsp1].val);
                        break;
                    case 228:
                        Write_DoUntil(yyvf[yyvsp1 - 1].val);
                        break;
                    case 229:
                        Write_DoHead();
                        break;
                    case 230:
                        Write_DoHead();
                        break;
                    case 232:
                        Write_Wend();
                        break;
                    case 233:
                        Write_WhileBegin(yyvf[yyvsp1].val);
                        break;
                    case 234:
                        Write_WhileBegin(yyvf[yyvsp1 - 1].val);
                        break;
                    case 235:
                        yyval.val = Vbfunc(yyvf[yyvsp1].val, false);
                        break;
                    case 236:
                        yyval.val = Vbfunc(yyvf[yyvsp1 - 2].val, false);
                        break;
                    case 237:
                        yyval.val = Vbfunc(yyvf[yyvsp1 - 3].val, true);
                        break;
                    case 241:
                        WriteFuncExit();  //结束位置显式使用了exit function
                        break;
                    case 242:
                        WriteFuncEnd(); //自然结束
                        break;
                    case 245:
                        WriteFuncHead(yyvf[yyvsp1].val, false);
                        lexObj.setIsFuncParm(false);
                        break;
                    case 246:
                        WriteFuncHead(yyvf[yyvsp1 - 2].val, false);
                        lexObj.setIsFuncParm(false);
                        break;
                    case 247:
                        WriteFuncHead(yyvf[yyvsp1 - 3].val, true);
                        lexObj.setIsFuncParm(false);
                        break;
                    case 248:
                        yyval.val = yyvf[yyvsp1].val;
                        lexObj.setIsFuncParm(true);
                        break;
                    case 249:
                        yyval.val = yyvf[yyvsp1].val;
                        lexObj.setIsFuncParm(true);
                        break;
                    case 250:
                        yyval.val = yyvf[yyvsp1].val;
                        lexObj.setIsFuncParm(true);
                        break;
                    case 254:
                    {
                        WriteSubExit();
                        break;
                    }
                    case 255:
                        WriteSubEnd();
                        break;
                    case 258:
                        WriteSubHead(yyvf[yyvsp1].val, false);
                        lexObj.setIsFuncParm(false);
                        break;
                    case 259:
                        WriteSubHead(yyvf[yyvsp1 - 2].val, false);
                        lexObj.setIsFuncParm(false);
                        break;
                    case 260:
                    {
                        WriteSubHead(yyvf[yyvsp1 - 3].val, true);
                        lexObj.setIsFuncParm(false);
                        break;
                    }
                    case 261:
                        yyval.val = yyvf[yyvsp1].val;
                        lexObj.setIsFuncParm(true);
                        break;
                    case 262:
                        yyval.val = yyvf[yyvsp1].val;
                        lexObj.setIsFuncParm(true);
                        break;
                    case 263:
                        yyval.val = yyvf[yyvsp1].val;
                        lexObj.setIsFuncParm(true);
                        break;

                    case 264://erase
                        EraseStmt(yyvf[yyvsp1].val);
                        break;

                    case 267:
                        {
                            RandomizeFunc(yyvf[yyvsp1].val);
                            break;
                        }


                    case 272:
                        selectstmt_begin(yyvf[yyvsp1].val);
                        break;
                    case 277:
                        selectstmt_else();
                        break;
                    case 279:
                        selectstmt_else();
                        break;
                    case 282:
                        selectstmt_case();
                        break;
                    case 283:
                        selectstmt_case();
                        break;
                    case 284:
                        selectstmt_end();
                        break;

                    case 285:
                        initErrorstatemnt();
                        break;
                    //property statement
                    case 301:
                        Write_ExitProperty();
                        break;
                    case 302:
                        lexObj.setIsFuncParm(true);
                        break;
                    case 303:
                        lexObj.setIsFuncParm(true);
                        break;
                    case 304:
                        lexObj.setIsFuncParm(true);
                        break;

                    //get
                    case 306:
                        IsGet = true;
                        setGetHead(yyvf[yyvsp1].val, false);
                        lexObj.setIsFuncParm(false);
                        break;
                    case 307:
                        IsGet = true;
                        setGetHead(yyvf[yyvsp1 - 2].val, false);
                        lexObj.setIsFuncParm(false);
                        break;
                    case 308:
                        IsGet = true;
                        setGetHead(yyvf[yyvsp1 - 3].val, true);
                        lexObj.setIsFuncParm(false);
                        break;
                    case 309:
                        //      'end get
                        Write_EndOfGet(true);
                        break;
                    //let
                    case 310:
                        setLetHead(yyvf[yyvsp1 - 3].val, true);
                        lexObj.setIsFuncParm(false);
                        break;
                    case 311:
                        //end let
                        Write_EndOfGet(false);
                        break;
                    //set
                    case 312:
                        setLetHead(yyvf[yyvsp1 - 3].val, false);
                        lexObj.setIsFuncParm(false);
                        break;
                    case 313:
                        //      'end set
                        Write_EndOfGet(false);
                        break;
                }
            } catch (Exception e) {
            }


            // push the reduced symbol and the goto state
            yyvsp++;
            yyvf[yyvsp1 + 1] = yyvf[yyvsp];
            yyvf[yyvsp] = yyval;

            yysp++;
            yysf[yysp] = yystate;
        }
    }

}
