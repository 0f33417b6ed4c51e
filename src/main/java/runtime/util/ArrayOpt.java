/*
 * Static helpers for the runtime's array values. A HalcArray keeps its elements in one flat array,
 * and sub holds each dimension's inclusive upper bound, so each dimension has bound+1 slots.
 * getIndex turns subscripts into a flat position, and halcnarr and getMaxNumber size the flat
 * array. ERASE and Preserve rewrite arrays in place.
 */
package runtime.util;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;

public class ArrayOpt {
    /**
     * Accepts only a value of type code 13, whose obj is cast to HalcArray; null or any other type
     * throws HalcExcep(13).
     */
    public static void ERASE(HalcType ar) throws HalcExcep{
        if (ar != null){
            int ft = PublicOpt.getTrueType(ar);
            if (ft == 13){
                //非动态数组处理
                if (!((HalcArray) ar.obj).isReDim){
                    // A fixed array keeps its size, and every slot ends up as a new HalcType.
                    // Type-32 elements hold a HalcWrap, whose reference count is lowered first; it
                    // is destroyed once no references remain.
                    for(int i = 0;i < ((HalcArray) ar.obj).array.length;i++){
                        if (((HalcArray) ar.obj).array[i] == null)
                            ((HalcArray) ar.obj).array[i] = new HalcType();
                        else
                        if (PublicOpt.getTrueType(((HalcArray) ar.obj).array[i]) == 9)
                            ((HalcArray) ar.obj).array[i] = new HalcType();
                        else
                        if (PublicOpt.getTrueType(((HalcArray) ar.obj).array[i]) == 32){
                            ((HalcWrap)((HalcArray) ar.obj).array[i].obj).addRef(-1);
                            if (!((HalcWrap)((HalcArray) ar.obj).array[i].obj).hasRef())
                                ((HalcWrap)((HalcArray) ar.obj).array[i].obj).destroy();
                            ((HalcArray) ar.obj).array[i] = new HalcType();
                        }else
                            ((HalcArray) ar.obj).array[i] = new HalcType();
                    }

                }else{
                    // A dynamic array releases its type-32 elements the same way and is then
                    // replaced by a zero-dimension array. halcnarr(new int[0]) still allocates one
                    // slot, because the product over no dimensions is 1.
                    HalcType[] old = ((HalcArray) ar.obj).array;
                    for (int i = 0;i < old.length;i++){
                        if (old[i] != null && PublicOpt.getTrueType(old[i]) == 32){
                            ((HalcWrap) old[i].obj).addRef(-1);
                            if (!((HalcWrap) old[i].obj).hasRef())
                                ((HalcWrap) old[i].obj).destroy();
                        }
                    }
                    ar.obj = halcnarr(new int[0]);
                }

            }else
                throw new HalcExcep(13,null,null);
        }else
            throw new HalcExcep(13,null,null);
    }
    public static void Preserve(HalcType arr,int[] lenthforeachdimen)throws HalcExcep{
        if (PublicOpt.getTrueType(arr) == 13){
            int maxdimen = lenthforeachdimen.length-1;
            HalcArray srcArr = (HalcArray)arr.obj;
            // An array that is null or has no bounds is simply replaced by a fresh array of the
            // new shape.
            if (srcArr == null){
                arr.obj = halcnarr(lenthforeachdimen);
                arr.type = 13;
                return;
            }else if (srcArr.sub == null){
                arr.obj = halcnarr(lenthforeachdimen);
                arr.type = 13;
                return;
            }
            int maxlength = 1;
            // 只允许改变最后一维的大小
            for (int i = maxdimen;i>=0;i--){
                if (i < maxdimen && i < srcArr.sub.length && lenthforeachdimen[i] != srcArr.sub[i])
                    throw new HalcExcep(9,null,null);
                maxlength *= (lenthforeachdimen[i]+1);
            }
            if (srcArr.sub == null || (srcArr.sub != null && srcArr.sub.length <= maxdimen) ){
            }else{

                // When the old array has at least as many dimensions and the last bound is
                // unchanged, nothing needs to move.
                if (lenthforeachdimen[maxdimen] == srcArr.sub[maxdimen]) return;
            }
            HalcType[] oldarr = srcArr.array;
            HalcType[] newarr = new HalcType[maxlength];
            // getIndex makes the last subscript vary slowest, so changing only the last bound
            // appends or trims at the end, and a prefix copy keeps every element in place. Going
            // from {1,2} to {1,4} copies 6 elements and leaves 4 null slots.
            int cpysize = (oldarr.length > maxlength)?maxlength:oldarr.length;
            for (int i = 0;i< cpysize;i++){
                newarr[i] = oldarr[i];
            }
            srcArr.array = newarr;
            srcArr.sub = lenthforeachdimen;
            srcArr.dim = lenthforeachdimen.length;
            arr.obj = srcArr;
            arr.type = 13;
        }else
            throw new HalcExcep(13,null,null);
    }
    public static void Preserve(HalcType arr,HalcType[] lenthforeachdimen)throws HalcExcep{
        int[] int2arr = new int[lenthforeachdimen.length];
        for(int i = 0;i< int2arr.length;i++){
            int2arr[i] = PublicOpt.toInt(lenthforeachdimen[i]);
        }
        Preserve(arr,int2arr);
    }
    public static HalcType getElement(HalcArray ar, int i){
        HalcType[] arr = ar.array;
        // i is a flat position used without checking against sub. A null slot is filled with a
        // type-0 element, so callers never receive null.
        if (arr[i] == null)
            initElement(arr,i);
        return arr[i];
    }

    public static HalcType getElement(HalcArray ar, int[] sub)throws HalcExcep{
        HalcType[] arr;
        if (ar != null && ar.array != null)
            arr = ar.array;
         else
            throw new HalcExcep(9,null,null);
        // Wrong-count or out-of-range subscripts raise HalcExcep(9) inside getIndex before any
        // slot is read.
        int p = getIndex(ar,sub);
        if (arr[p] == null)
            initElement(arr,p);
        return arr[p];
    }

    public static int getIndex(HalcArray ar, int[] sub)throws HalcExcep{
        int[] dimen = ar.sub;
        int maxdimen = dimen.length-1;
        int maxsubdimen = sub.length-1;
        int[] lsub;
        if (maxsubdimen == maxdimen){
        }else
            throw new HalcExcep(9,null,null);
        // 下标与维数按逆序排列后再计算线性位置
        lsub = new int[maxsubdimen + 1];
        int[] ldim = new int[maxdimen+1];
        for (int i = 0;i<=maxsubdimen;i++){
            lsub[i] = sub[maxsubdimen-i];
            ldim[i] = dimen[maxsubdimen-i];
        }

        int p = 0;
        p = lsub[0];
        if (maxdimen == 0){
            if (sub[0] > dimen[0]|| sub[0] < 0)
                throw new HalcExcep(9,null,null);
            else
                return p;
        }

        // Each subscript must lie between 0 and its bound inclusive; the final reversed one, the
        // first dimension's, is checked after the loop.
        for (int i = 0;i<maxdimen;i++){
            if (lsub[i] > ldim[i]|| lsub[i] < 0)
                throw new HalcExcep(9,null,null);
            p = lsub[i+1] + ((ldim[i+1]+1)*p);
        }
        if (lsub[maxdimen] > ldim[maxdimen]|| lsub[maxdimen] < 0)
            throw new HalcExcep(9,null,null);
        return p;
    }

    public static int getMaxNumber(HalcArray ar){
        int m = 1;
        int[] dimen = ar.sub;
        for (int i : dimen){
            // Bounds are inclusive, so {1,2} gives 2*3 = 6, and an empty sub gives 1.
            m *= i+1;
        }
        return m;
    }
    public static HalcArray halcnarr(int[] lenthforeachdimen){
        int maxlength = 1;
        int maxdimen = lenthforeachdimen.length;
        for (int i = 0;i<maxdimen;i++){
            maxlength *= (lenthforeachdimen[i]+1);
        }
        HalcArray n = new HalcArray();
        n.array = new HalcType[maxlength];
        n.dim = maxdimen;
        n.sub = lenthforeachdimen;
        return n;
    }
    public static void initElement(HalcType[]h,int idx){
        HalcType realElement = new HalcType();
        realElement.type = 0;
        h[idx] = realElement;
    }
    public static HalcArray setElement(HalcArray ar, int idx, HalcType newValue) throws HalcExcep{
        if (ar != null && ar.array != null){
        }else
            throw new HalcExcep(9,null,null);
        // Stores by flat position with no bound check beyond the null checks, and returns the same
        // array.
        ar.array[idx] = newValue;
        return ar;
    }
    public static HalcArray setElement(HalcArray ar,int[] sub,HalcType newValue)throws HalcExcep{
        if (ar != null && ar.array != null){
        }else
            throw new HalcExcep(9,null,null);
        int p = getIndex(ar,sub);
        ar.array[p] = newValue;
        return ar;
    }
}
