package util;

/**
 * 字串函数
 */

public class StrFunc {

    public StrFunc() {
    }

    /**
     * 对字符串数组排序
     * @param a
     */

    public static void qsort(String[] a) {
		try {
		    // upper is the index of the last element; an exception is dropped and leaves the array
		    // partly sorted.
		    qsort_String(a, 0, a.length - 1);
		} catch (Exception e) {
		}
    }

    public static void qsort_String(String[] a, int lower, int upper) {

	    int i = lower;
	    int j = upper;

	    if (i >= j)
		return;

	    String pivot = a[(i + j) / 2];

	    while (i < j) {
		// Both scans stop at elements equal to the pivot so they can be swapped across; both then
		// step past the swapped pair, so two elements equal to the pivot do not stop them.
		for (; i < j && a[i].compareTo(pivot) < 0; i++);
		for (; i < j && a[j].compareTo(pivot) > 0; j--);
		if (i < j) {
		    String temp = a[i];
		    a[i++] = a[j];
		    a[j--] = temp;
		}
	    }
	    if (j < i) {
		int temp = j;
		j = i;
		i = temp;
	    }
	    qsort_String(a, lower, i);
	    // Advancing by one when i equals lower keeps the recursion from repeating the same range.
	    qsort_String(a, (i == lower ? i + 1 : i), upper);
	}

    public static String[] quickSort_String(String a[], int lower, int upper) {
		int i = lower;
		int j = upper;

		if (i >= j)
		    return a;
		String pivot = a[(i + j) / 2];
		while (i < j) {
		    // Compares upper-cased copies, so ordering ignores case but all nulls throw.
		    for (; i < j && a[i].toUpperCase().compareTo(pivot.toUpperCase()) < 0; i++);
		    for (; i < j && a[j].toUpperCase().compareTo(pivot.toUpperCase()) > 0; j--);
		    if (i < j) {
			String temp = a[i];
			a[i++] = a[j];
			a[j--] = temp;
		    }
		}
		if (j < i) {
		    int temp = j;
		    j = i;
		    i = temp;
		}
		a = quickSort_String(a, lower, i);
		a = quickSort_String(a, (i == lower ? i + 1 : i), upper);
		return a;
    }

    /**
     * 用指定字串替换字串中源字串
     * @param source
     * @param oldstr
     * @param newstr
     */
    public static String replace(String source, String oldstr, String newstr){
		// Equal old and new strings, or an empty oldstr, return the source unchanged.
		if (newstr.compareTo(oldstr)==0 || oldstr.length()==0) return source;
		String sb=""; int lastPos=0; int pos=0;
		int sl=source.length();
		int ol=oldstr.length();
		// Search resumes after each match, so matches never overlap: replacing "aa" in "aaa" with
		// "b" gives "ba".
		for (lastPos=0; lastPos<sl; lastPos=pos+ol){
			if ((pos=source.indexOf(oldstr, lastPos))==-1) break;
			sb+=source.substring(lastPos, pos) + newstr;
		}
		if (lastPos<sl) sb+=source.substring(lastPos);
		return sb;
  	}

    /*
     * 用指定字串替换一组字串中源字串
     */
  	public static String[] replace(String[] savestr, String oldstr, String newstr){
  		// Builds a new array and leaves the input array unchanged.
  		String[] stmp = new String[savestr.length];
  		for (int i=0; i<savestr.length; i++)
  			stmp[i]=replace(savestr[i], oldstr, newstr);
  		return stmp;
  	}

}
