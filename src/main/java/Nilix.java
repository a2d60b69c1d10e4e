import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * Rewrites a sentence of three-letter symbols using the rules of a rule file. table[p] lists the
 * words at phrase position p, and column 0 is the main word.
 */
public class Nilix {


public static final String version = "Nilix 1.3 revision 2000-08-05\n";

public static final String copyright =
"Copyright (c) 1983-2000 Dr. Jane Example\n"+
"All rights reserved\n"+
"www.translator.example * www.translator-de.example\n";

// debugging - true for debugging, otherwise false
final static boolean debug=true;

// display of terminal output - true for visible display,  otherwise false
public boolean visible = false;

// display of terminal output - true for no display,  otherwise false
static boolean quiet = false;


final int MAXCOUNT = 200;                // max words in sentence

int counter;                             // words in the sentence
Word worte[] = new Word[MAXCOUNT];       // words in the sentence


//------------------------

// table containing a list for each sentenc position; index is sentence position
// such a list contains the numbers of word indizes in the word array referencing the position of the special word
// in the sentence. The value -1 indicates that no further reference follows.
final int TABLEMAX = 400;
/**
 * Every cell starts at -1, which means no entry. A row is read from column 0 up to its first -1.
 */
int table[][] = new int[TABLEMAX][TABLEMAX];

// auxiliary word table
int auxtable[] = new int[TABLEMAX];

// length of one symbol in a rule pattern
final int SYMBOLLENGTH = 3;
// symbol list - index is sentence position
String symbol[] = new String[TABLEMAX];


//------------------------

// auxiliary words are pointers to 26 auxiliary words in the sentence
// an auxiliary word is any ASCII character besides numbers, starting from the "a"
final int AUXWORD = 1000;                 // starting at 1000 including a-z
final int MAXAUXNUM = 26;
// names of auxiliary words given by file "nilix.aux"
boolean auxwordnames = false;
final String AUXWORDFILE = "nilix.aux";
String auxnam[] = new String[MAXAUXNUM];
 
final String ALTERNATIVE = ">>>";
final String CONTINUE = "---";
final String AUX = "AUX";


//////////////////////////////////////////

// constructor
Nilix() {

   for (int i=0; i<MAXCOUNT; i++) {
      worte[i] = new Word();
   }
   for (int m=0; m<TABLEMAX; m++) {
      symbol[m] = ""; auxtable[m] = -1;
      for (int n=0; n<TABLEMAX; n++)
         table[m][n] = -1;
   }

   // read file containing the names of auxiliary words
   auxwordnames = false;
   try {
      // A missing or unreadable names file is ignored, and the letters themselves are printed
      // instead.
      RandomAccessFile f2 = new RandomAccessFile(AUXWORDFILE, "r");

      while (f2.getFilePointer() < f2.length()) {
         auxwordnames = true;
         String zeile = f2.readLine().trim();
         if (zeile.equals("")) continue;           // blank lines name no letter
         // Each line holds a letter, one separator and the name, so the line "c noun" sets
         // auxnam[2] to "noun".
         int index = zeile.charAt(0) - 'a';
         auxnam[index] = zeile.substring(2);
      }
      f2.close();      
   }
   catch(IOException e) {
   }
   


}

/**
 * Prints the message and ends the process with status 1.
 */
public static void fehler(String fehlermeldung) {
   System.out.println(fehlermeldung); System.exit(1);
}

public static void debugger(String meldung) {
   if(debug && !quiet) System.out.println(meldung);
}
public static void debugger2(String meldung) {
   if(debug && !quiet) System.out.print(meldung);
}

/**
 * The lengths must be equal, and each '*' matches any single character, so "n**" matches "nom" but
 * not "no".
 */
boolean equalJoker(String pat, String wort) {
if(pat.length() != wort.length())
   return(false);

for(int u=0; u<pat.length(); u++) {
   if(pat.charAt(u) != '*'  && pat.charAt(u) != wort.charAt(u))
         return(false);
}
return(true);
}


// read sentence file and initialise all values
void readSentence(String sentencefile) throws IOException {

// Starts at -1 so that the first word gets index 0. An ALTERNATIVE line before any word has no
// entry to join.
counter = -1;                                  // first counter is "0"

int sp=0, akt=-1;                              // nr of position in sentence, special word index in word array
RandomAccessFile f = new RandomAccessFile(sentencefile, "r");

while(f.getFilePointer() < f.length()) {
   String lesen = f.readLine().trim();
   if(lesen.startsWith(ALTERNATIVE)) {           // alternative meaning entered into actual word entry
	   worte[counter].add(lesen);
   }
   else if(lesen.startsWith(CONTINUE)) {         // another  word starting in the actual position
      // A CONTINUE line is a further word at the current position: it gets its own Word but no
      // symbol.
      sp++; counter++;
      worte[counter].add(lesen);
      table[akt][sp] = counter;                   // pointer assigned for read sentence for each possibility
   }
   else if(lesen.startsWith(AUX)) {              // auxiliary word
      sp++;
      // Stores the letter as AUXWORD plus its character code, so "AUX b" gives 1098, and
      // writeTable subtracts both to get auxnam index 1.
      table[akt][sp] = AUXWORD+lesen.charAt(lesen.length()-1);                   // char AuxWord+lowercase
   }
   else {
	     counter++;                                     // new word found
	     // Only a plain line opens a new phrase position, and its first token becomes the symbol.
	     akt++; sp=0;                                // word:  sp=0
	     symbol[akt] = worte[counter].add(lesen);
	     table[akt][sp] = counter;                   // pointer assigned for read ssentence for each possibility
  }
} // end reading loop
  f.close();
}


// string length of sentence or length of rule coded in symbols (3 chars for one symbol)
int phraselen() {
int i=0;
while(!symbol[i].equals("")) i++;
   return i;
}

// sentence or production rule
String printSymbols() {
   String w = "";
   for(int i=0; !symbol[i].equals(""); i++)
   w += symbol[i];
      return w;
}

int rulelen(String muster) {
   return muster.length()/SYMBOLLENGTH;
}

void clearline(int m) {
for(int i=0; i<TABLEMAX; i++) {
   table[m][i] = -1;
}
}


/**
 * cond has the form "syn:adj": three selector letters, one separator, then the value. Every entry
 * of the word is tested, and an unknown selector never matches.
 */
boolean testcondition(String cond, Word akt_wort) {
// return true if sp has an entry of the required type

String bed = cond.substring(0,3), objekt = cond.substring(4);
for(int a=0; a<=akt_wort.possibilities; a++) {
   if(bed.equals("syn") && objekt.equals(akt_wort.entry[a].syn)) return true;
   if(bed.equals("sem") && objekt.equals(akt_wort.entry[a].sem)) return true;
   if(bed.equals("fle") && objekt.equals(akt_wort.entry[a].fle)) return true;
   if(bed.equals("org") && objekt.equals(akt_wort.entry[a].orig)) return true;
   if(bed.equals("rot") && objekt.equals(akt_wort.entry[a].root)) return true;
}
return false;
}


// conditional  1syn:adj - condition that there must be at least one word
// having the syntactic category "adj" at sp of word 1 in the pattern
boolean conditional(String bedingung, int posz) {
int s, z, eintrag;
String bed;
boolean i=false;

// The leading digit is a 1-based offset into the pattern, so "2syn:adj" at posz 4 tests position
// 5. Only one digit is read.
s = bedingung.charAt(0) - '0' - 1 + posz;
bed = bedingung.substring(1);
z=0;
while(table[s][z] != -1) {
   eintrag = table[s][z];
   i =  eintrag < AUXWORD && testcondition(bed, worte[eintrag]);   // string side table; auxiliary words are no words
   if(i) break;
   z++;
}
return i;
}

boolean match(String muster, String bed, int posz) {
   int laenge= rulelen(muster);
   String rs = "";
   // take the string part of the phrase to be replaced and concatenate the symbols
   for(int l=posz; l<posz+laenge; l++) {
      rs += symbol[l];
   }

   // string match
   if(!rs.equals(muster) && !equalJoker(muster,rs)) return false;
   if(bed.equals("")) return true;

   // All conditions must hold, and the first failing one rejects the match.
   StringTokenizer conditionvector = new StringTokenizer(bed, " ");
   while(conditionvector.hasMoreTokens()) {
      if(conditional(conditionvector.nextToken(), posz)) continue;
      else return false;
   }
   return true;
}

// proceed with actual word in sentence position
void do_action(int sp, String aktion) {
   Word new_word = new Word(), neu_akt;
   char op = aktion.charAt(0);
   String obj = aktion.substring(1);

   switch(op) {
   // Only the main word of the position is filtered. A later matching entry replaces an earlier
   // one, and with no match the word stays unchanged.
   case 'D':                        // keep only the entry whose syntactic category starts with "obj"
      neu_akt = worte[table[sp][0]];      // set local word to the word in pos = sp
      for(int cc=0; cc<=neu_akt.possibilities; cc++) {         // for all entries of this word where necessary
         // if entry(cc) is right then => keep it!
         if(neu_akt.entry[cc].syn.startsWith(obj)) {
            // copy entry cc as entry 0 of word in pos = sp
              new_word.possibilities = 0;
              new_word.entry[0] = neu_akt.entry[cc];
              worte[table[sp][0]] = new_word;     
         }  
      }
      break;
      case 'S':                     // change word form
      symbol[sp] = obj;
         break;
   }
}
  
void execute(String aktion, String neu, String old, int sp, int len) {
   int m, u, z, a, c=-1; 

   StringTokenizer actionvector = new StringTokenizer(aktion, " ");
   while(actionvector.hasMoreTokens()) {
      String nextaction = actionvector.nextToken();
   // Each token is a position digit, an operation letter and an object, e.g. "1Dnou". Actions run
   // before the phrase shrinks, so positions refer to the matched pattern.
   do_action(nextaction.charAt(0)-'0' - 1 + sp, nextaction.substring(1));
   }
      
      
   if(!old.equals("")) {
      //clear auxtable
   for(int b=0; b<TABLEMAX; b++) auxtable[b] = -1;
   z=0;
   for(int d=0; d<old.length(); d++) {
      char teil = old.charAt(d);
      // A digit copies every entry of that pattern position. Any character above '9' is stored as
      // an auxiliary word.
      if (teil <= '9') {                                   //number
         u = sp + teil - 1 - '0';           // note that u==sp if no signs before
         m = 0;
         while(table[u][m] != -1) {
            auxtable[z] = table[u][m];
               z++; m++;
         }
      }
      else {
         auxtable[z] = AUXWORD + teil;
                z++;
      }
   }
   // If old is empty, c stays -1, so the row of the new symbol keeps its previous entries.
   c = z;
 }
   if(!neu.equals("")) {
      symbol[sp] = neu;
      for(a=0; a<=c && a<TABLEMAX; a++) table[sp][a]=auxtable[a];   // auxtable[c] is the -1 that ends the row
      if(len > 1) clearline(sp + len-1);   // clear the row of the last replaced symbol, never the new symbol's own row
      z=len;
      // Closes the gap: with len 3 at sp 2, position 3 takes what was at 5, position 4 what was at
      // 6, and so on.
      for(m=sp+1; m<TABLEMAX-z; m++) {
          symbol[m] = symbol[m+z-1];  // shift the succeeding symbols behind the new nonterminal
          table[m] = table[m+z-1];
      }
      // From here on counter holds the phrase length, not the last word index.
      counter = phraselen();
   }
}

void apply(String regelname, String muster, String bedingungen, String aktion, String neu, String old) {
   int s=0;
   int l = rulelen(muster);
   
   // The pattern must fit completely inside the phrase.
   while(s <= phraselen()-l)
   {
      if(match(muster, bedingungen, s)) {
         String vorher = printSymbols();
         if(!quiet) System.out.println("\n"+regelname);

         if(!quiet) System.out.println(muster + " [" + bedingungen + "] -> [" + aktion +  "] -> " +
                                       neu + " [" + old + "] found at " + s + "\n");
         execute(aktion, neu, old, s, l);

         if(!quiet) System.out.println(printSymbols());

         writeTable();

         if(!quiet) System.out.println("------------------------------");
         // After a rewrite that changes the phrase the scan restarts at 0; one that leaves it
         // unchanged goes on at the next position, so a rule ends even if its result still matches.
         s = printSymbols().equals(vorher) ? s+1 : 0;
      }
      else s++;
   }
}


void translate(String regeldatei) throws IOException {
   if(!quiet) System.out.println("start rule file " + regeldatei);
   if(!quiet) System.out.println(printSymbols() + "\n");

   RandomAccessFile f4 = new RandomAccessFile (regeldatei, "r");
   String regelname, muster, bedingungen, aktion, neu, old;

   // Each rule takes six lines: name, pattern, conditions, actions, new symbol and old list.
   // Lines missing at the end read as empty, and a rule without a pattern is skipped. Rules run
   // in file order.
   while(f4.getFilePointer() < f4.length()) {
      regelname = Objects.toString(f4.readLine(), "").trim();
      muster =  Objects.toString(f4.readLine(), "").trim();
      bedingungen =  Objects.toString(f4.readLine(), "").trim();
      aktion =  Objects.toString(f4.readLine(), "").trim();
      neu =  Objects.toString(f4.readLine(), "").trim();
      old =  Objects.toString(f4.readLine(), "").trim();
      if(!muster.equals("")) apply(regelname, muster, bedingungen, aktion, neu, old);            // update phrasestructure rule
   }
   f4.close();
   if(!quiet) System.out.println(printSymbols()+"\n");
}

void writeTable() {
   String outline;
   for(int y=0; y < phraselen(); y++) {
      
      outline = symbol[y] + ": ";
      if(!quiet) System.out.print(outline);

      for(int o=0; o <TABLEMAX; o++) {
         int index = table[y][o];
         // Word indices stay below MAXCOUNT, so any value above AUXWORD is an auxiliary letter.
         if (index > AUXWORD) {
            if (auxwordnames)
               outline = "[" + auxnam[index - AUXWORD-'a'] + "] ";
            else
               outline = "[" + (char) (index - AUXWORD) + "] ";
            if(!quiet) System.out.print(outline);
         }
         else if(table[y][o] != -1) {
           outline = worte[table[y][o]] + " "; 
           if(!quiet) System.out.print(outline);
         }
      }
      if(!quiet) System.out.println("");

   }
}

void writeResult(String result) throws IOException {

   File hndl = new File (result);
   // Deleted first because RandomAccessFile in "rw" mode keeps old content that extends past what
   // is written.
   if(hndl.exists()) hndl.delete();
   RandomAccessFile f5 = new RandomAccessFile(result, "rw");
   String outline;

   for(int y=0; y < phraselen(); y++) {
      for(int o=0; o <TABLEMAX; o++) {
        int index = table[y][o];
        if (index > AUXWORD) {
           int zeichen = index - AUXWORD-'a';
           outline = "";
           // Written in the sentence-file format, so the line ends in the letter that readSentence
           // reads back.
           outline += AUX + " " + AUX + " " +
                       CONTINUE + " " + CONTINUE + " ";
           if (auxwordnames) 
              outline += auxnam[zeichen] + " " + (char) (index-AUXWORD) + "\n"; 
           else outline += (char) (index-AUXWORD) + " " + (char) (index-AUXWORD) + "\n"; 
           f5.writeBytes(outline);
        }
        else if(table[y][o] != -1) {
            Word wort = worte[table[y][o]];
            for(int t=0; t<=wort.possibilities; t++) {
               Entry e = wort.entry[t];
               // The first else belongs to the inner if. The main word's first entry starts with
               // the symbol, first entries of further words start with CONTINUE, and every later
               // entry starts with ALTERNATIVE.
               if(t==0) if (o==0) f5.writeBytes(symbol[y]);
               else f5.writeBytes(CONTINUE);
               else f5.writeBytes(ALTERNATIVE);
                  outline = " "+e.syn+" "+e.sem+" "+e.fle+" "+e.orig+" "+e.root+"\n";
                  f5.writeBytes(outline);
               }
         }
      }
   }
   f5.close();
}

public static void main(String[] args) {
	
	
	
String sentencefile =  "", rulefile = "nilix.nlx", resultfile = "nilix.res";

Nilix nilix = new Nilix();

// Arguments are sentence file, result file and rule file. A fourth argument "quiet" suppresses all
// output, and any other value turns it on.
switch(args.length) {
   case 0:
      System.out.println("No source file");
      System.exit(1);
   case 1:
      sentencefile = args[0];
      break;
   case 2:
      resultfile = args[1];
      sentencefile = args[0];
      break;
   case 3:	   
      rulefile = args[2];
      resultfile = args[1];
      sentencefile = args[0];
      break;
   default:
      if (args[3].equals("visible")) nilix.visible = true;
      if (args[3].equals("quiet")) {
    	  quiet = true; 
           rulefile = args[2];
           resultfile = args[1];
           sentencefile = args[0];      
      } else {
    	  quiet = false;
          rulefile = args[2];
          resultfile = args[1];
          sentencefile = args[0];       
      }
      break;

}

try {
   if(!quiet) System.out.println("Translator " + version + copyright);
   nilix.readSentence(sentencefile);
   nilix.translate(rulefile);
   nilix.writeResult(resultfile);
}
catch(IOException e) {
   System.out.println("IOException"); System.exit(1);
}
}
}
