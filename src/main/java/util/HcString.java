/*
 * Case-insensitive string helpers: compareTo lowercases ASCII A–Z and compares char by char,
 * sortstring orders an array in place by that comparison, and findstring binary-searches an array
 * already in that order, such as one sortstring produced.
 */
package util;

/** 
 * String 排序,查找,大小写转换
 */
public class HcString{

  public HcString(){
  }

  /*
   * 不区分大小写字串比较
   */
  public static int compareTo(String str, String s ){
    int i, j;
    int strlen, slen;
    strlen = str.length();
    slen = s.length();
    char ch, ch1;
      
    // Only the shorter of the two lengths is scanned.
    i = ( slen < strlen ) ? slen : strlen;
    ch = ' ';
    ch1 = ' ';
    for (j=0 ; (i--) > 0 ; j++) {
    	ch = str.charAt(j);
      	ch = ( ch >= 'A' && ch <= 'Z') ? (char)('a'+ ch -'A') : ch;
      	ch1 = s.charAt(j);
      	ch1 =	(ch1 >= 'A' && ch1 <= 'Z') ? (char)('a' + ch1 -'A') : ch1;
      	if( ch != ch1 )
        	break;
    }   //end for
    // If every scanned pair matched, the lengths decide: "ab" vs "AbC" gives 2 - 3 = -1, while
    // "abc" vs "ABD" stops at 'c' and 'd' and also gives -1.
    if ( ch != ch1 )
      return ch - ch1;
    else
      return strlen - slen;
  }   //end compare

  /*
   * 查找字符串在字符串数组中的ID
   * 前提:字符串数组必须是排序好的
   */
  public static int findstring(String[] str, String s){
    int i, j;
    int lo, hi;
    int rc;

     lo = 0;
     // An empty array gives hi = -1, so the loop is skipped and -1 returned.
     hi = str.length - 1;

    i = 0;
    j = 0;
    while (lo <= hi){
    	i = (lo + hi) / 2;
    	// s is passed first, so rc > 0 means s sorts after str[i] and the search moves right.
    	rc = compareTo(s, str[i]);
      	if (rc == 0) return i;
      	if (rc > 0) lo = i + 1;
      	else hi = i - 1;
    }

    return -1;
  }   //end findstring

  /*
   * 
   * 根据字符串从小到大排序
   */
  public static void sortstring(String[] str){
    int len , i ,j ,k;
    String mark;

    len = str.length;
    // Selection sort: each pass finds the smallest remaining element and swaps it into position i.
    for (i = 0 ; i < len-1 ; i++ ){
      mark = str[i];
      k = i;
      for (j = i + 1; j < len ; j++)
      	if ( compareTo(str[j], mark) < 0  ) {
		  mark = str[j];
		  k = j;
        }
      if ( k > i ){
	    mark = str[i];
	    str[i] = str[k];
	    str[k] = mark;
      }
    }
  }   //end sortstring

  /*
   * 转小写字母
   */
  public static String tolowcase(String str){
	int len = str.length();
  	char ch[] = new char[len];
	str.getChars(0,len,ch,0);
    for ( int i=len-1 ; i>=0 ; i-- )
    	ch[i] = ( ch[i] >= 'A' && ch[i] <= 'Z') ? (char)('a'+ ch[i] -'A') : ch[i];
    return new String(ch);
  }   //end tolowcase

} /*end HcString */
