import java.util.StringTokenizer;

/** This class provide the Vocabulary record used for language translation

*/

class Word {

   public final int MAXPOSSIBILITIES = 5;   
   public int possibilities;	        // index of the last used entry, -1 if none
   public Entry entry[] = new Entry[MAXPOSSIBILITIES];     // the real entries with variable for 5 different meanings

   Word() {
      for(int i=0; i< MAXPOSSIBILITIES; i++) {
         entry[i] = new Entry();
      }
      possibilities = -1;
   }

   /**
    * Expects at least six space-separated tokens. The first is returned rather than stored, and a
    * Word holds at most five entries.
    */
   public String add(String zeile) {
      possibilities++;
      StringTokenizer tokens = new StringTokenizer(zeile, " ");

      String symbol = tokens.nextToken();
      entry[possibilities].syn = tokens.nextToken();
      entry[possibilities].sem = tokens.nextToken();
      entry[possibilities].fle = tokens.nextToken();
      entry[possibilities].orig = tokens.nextToken();
      entry[possibilities].root = tokens.nextToken();
      return symbol;
   }

   /**
    * writeTable prints a word as the root of its first entry, or as empty if it has none.
    */
   public String toString() {
	   if (possibilities > -1)
		   return entry[0].root;
	   else return "";
   }


}
