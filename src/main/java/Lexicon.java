/*
 * Looks up each word of a one-line text in a dictionary file and appends coded records for it to
 * an output file. The constructor loads ending symbols from TERMINATIONFILE. readSentence fills
 * worte and counter, and searchAllWords then walks them in order. For each word it calls
 * searchWord, which fills a shared three-slot array with stem, suffix symbols and info, and
 * writeOutput, which turns that array into lines of head, three code fields, root and a remaining
 * field.
 */
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

public class Lexicon {
	
	// Parameter

	static boolean quiet;
	/**
	 * Opened relative to the working directory by the constructor, before any command-line
	 * arguments are read.
	 */
	static final String TERMINATIONFILE = "nilix.trm";

	// Terminations

	int terminations = -1;
	static final int MAXTERMINATIONS = 30;
	/**
	 * Parallel arrays: term holds the ending text and termsymbol its three-character symbol at the
	 * same index.
	 */
	String [] term = new String [MAXTERMINATIONS];
	String [] termsymbol = new String [MAXTERMINATIONS];

	Lexicon () {
		int i;
		for (i = 0; i < MAXTERMINATIONS; ++i) {
			term [i] = new String ();
			termsymbol [i] = new String ();
		}
		// If the file cannot be read the exception is ignored and no endings are loaded, so
		// searchWord can only find exact forms.
		try {
			RandomAccessFile in = new RandomAccessFile (TERMINATIONFILE, "r");
			while (in.getFilePointer () < in.length ()) {
				String sss = in.readLine ().trim ();
				++terminations; 
				// Line layout: characters 0-2 are the symbol, character 3 is skipped and the rest
				// is the ending. Example: "XYZ en" gives symbol "XYZ" and ending "en".
				termsymbol [terminations] = sss.substring (0, 3);
				term [terminations] = sss.substring (4);
			}
			in.close ();
		} catch (IOException e) {}
	}

	// Lexikon

	static final int MAXCOUNT = 200;	// max. Vorwort je Satz
	String [] worte = new String [MAXCOUNT];
	int counter = -1;

	// debug

	public static void debugger (String sss) {
		if (! quiet) System.out.println (sss);
	}

	// Fehlermeldung

	public static void fehler (String sss) {
		System.out.println (sss);
		System.exit (1);
	}

	// Satz einlesen

	void readSentence (String sen) throws IOException {
		RandomAccessFile in = new RandomAccessFile (sen, "r");
		// Only the first line of the text file is used; further lines are ignored.
		String zzz = in.readLine ().trim ();
		if (! quiet) System.out.println (zzz);
		in.close ();

		// Worte einlesen

		counter = -1;

		StringTokenizer stz = new StringTokenizer (zzz, " ");
		while (stz.hasMoreTokens ()) worte [++counter] = stz.nextToken ();
	}

	// Suche

	void searchWord (String lex, String sss, String[] zzz) throws IOException {
		if (! quiet) System.out.println (sss);

		// Wörterbuch einlesen

		RandomAccessFile in = new RandomAccessFile (lex, "r");

		while (in.getFilePointer () < in.length ()) {
			String form = in.readLine ().trim ();
			String info = in.readLine ().trim ();
			String stem;

			// Wort und Stammform trennen

			int pos;
			// A form line "form>stem" matches on the text before '>' but reports the text after it
			// as the stem.
			if ((pos = form.indexOf (">")) != -1) {
				stem = form.substring (pos + 1);
				form = form.substring (0, pos);
			} else stem = form;

			// Suffix zur Konkordanz

			String suffix = "";
			// A trailing "+symbols" on the stem is split off and later written as separate affix
			// entries.
			if ((pos = stem.indexOf ("+")) != -1) {
				suffix = stem.substring (pos + 1);
				stem = stem.substring (0, pos);
			}

			if (sss.equalsIgnoreCase (form))	{

				// Treffer Klartext

				zzz [0] = stem;
				zzz [1] = suffix;
				zzz [2] = info;
				debugger ("--> " + info);
				in.close ();
				return;
			} else {

				// Endungen suchen

				for (int i = 0; i <= terminations; ++i)
					if (sss.equalsIgnoreCase (form + term [i])) {

						// Treffer Endung

						debugger ("--> (" + form + "+" + term [i] + ") " + info);
						// Example: form "hund" with ending "e" matches "Hunde"; the ending's
						// symbol is appended after any suffix from the form line.
						zzz [0] = stem;
						zzz [1] = suffix + termsymbol [i];
						zzz [2] = info;
						in.close ();
						return;
					}
			}
		}
		in.close ();

		// Nicht gefunden

		debugger ("--> ZZZZZZZZZ" + sss);
		// Unknown words keep their own spelling as stem. Their info starts with nine Z characters,
		// so writeOutput takes the regular path and writes head, syn, sem and fle all as "ZZZ".
		zzz [0] = sss;
		zzz [1] = "";
		zzz [2] = "ZZZZZZZZZ" + sss;
	}

	/**
	 * Splits code at 3, 6 and 9 characters. Example: head "H", code "ABCDEFGHIxy", root "r" writes
	 * "H ABC DEF GHI r xy".
	 */
	void writeEntry (RandomAccessFile out, String head, String code, String root) throws IOException {
		String syn = code.substring (0, 3);
		String sem = code.substring (3, 6);
		String fle = code.substring (6, 9);
		String orig = code.substring (9);
		out.writeBytes (head + " "+ syn + " " + sem + " " + fle + " " + root + " " + orig + "\n");
	}

	void writeOutput (String out, String[] zzz) throws IOException {
		RandomAccessFile output = new RandomAccessFile (out, "rw");
		// Seeks to the end so each call appends; searchAllWords deletes the file once before the
		// first call.
		output.seek (output.length ());
		String stem = zzz [0];
		String suffix = zzz [1];
		String info = zzz [2];

		// Wurde eine Konkordanz - Liste ausgelesen; andernfalls reguläre Konkordanz

		String head = "";
		// A fourth character '*' marks a list: the first three characters are the head and the
		// rest are '*'-separated codes. Example: "ABC*code1*code2" writes code1 under "ABC" and
		// code2 under ">>>", which Flexion skips.
		if (info.charAt (3) == '*') {
			head = info.substring (0, 3);
			info = info.substring (4);
			StringTokenizer stz2 = new StringTokenizer (info, "*");
			int codes = 0;
			while (stz2.hasMoreTokens ()) {
				String code =  stz2.nextToken ();
				if (codes++ == 0)
					writeEntry (output, head, code, stem);
				else writeEntry (output, ">>>", code, stem);
			}
		} else writeEntry (output, info.substring (0, 3), info, stem);


		// Ausschreibe Affixe

		while (! suffix.equals ("")) {
			// The suffix is consumed three characters at a time. Example: "AAABBB" writes "AAA AAA
			// --- --- AAA AAA" and then the same line for "BBB".
			String syn = suffix.substring (0, 3);
			writeEntry (output, syn, syn + "------" + syn, syn);
			suffix = suffix.substring (3);
		}

		// Schliesse Datei

		output.close ();
		debugger ("");
	}

	void searchAllWords (String lex, String out) throws IOException {

		// One array is reused for every word, which works because searchWord overwrites all three
		// slots each time.
		String [] zzz = new String [3];
		for (int i = 0; i < 3; ++i) zzz [i] = new String ();

		// Ausgabedatei loeschen

		File outfile = new File (out);
		// Removed first because writeOutput only appends.
		if (outfile.exists ()) outfile.delete ();

		// Alle Worte

		for (int i = 0; i <= counter; ++i) {

			// Lexikon durchsuchen

			searchWord (lex, worte [i], zzz);

			// Ausgabe vorbereiten

			writeOutput (out, zzz);
		}
	}

	// Hauptprogramm

	public static void main (String [] arg) {
		String fil = "";
		String lex = "nilix.lex";
		String out = "testlexi.txt";
		// Constructing the lexicon loads the endings before the arguments are parsed.
		Lexicon lexicon = new Lexicon ();

		// Kommandozeile lesen

		switch (arg.length) {
		case 0: // Fehler, keine Quelldatei
			System.out.println ("No source file");
			System.exit (1);
			break;
		case 1: // Quelldatei, Defaultwerte
			fil = arg [0];
			break;
		case 2: // Quelldatei, Ausgabedatei
			out = arg [1];
			fil = arg [0];
			break;
		case 3: // Quelldatei, Ausgabedatei, Wörterbuchdatei
			lex = arg [2];
			out = arg [1];
			fil = arg [0];
			break;
		default: // Quelldatei, Ausgabedatei, Wörterbuchdatei, quiet mode
			// Only an exact fourth argument "quiet" silences the debug output, and any further
			// arguments are ignored.
			if (arg [3].equals ("quiet")) {
				quiet = true;
				lex = arg [2];
				out = arg [1];
				fil = arg [0];
			} else {
				quiet = false;
				lex = arg [2];
				out = arg [1];
				fil = arg [0];
			}
		}

		// Verarbeiten

		try {

			// Bildschirmausgabe

			if (! quiet) System.out.println ("Lexicon Nilix 1.3 revision 2000-08-05\nCopyright (c) 1983-2000 Example Author\nAll rights reserved\nwww.lexproject.example * www.lexproject-de.example\n");

			// Klartext einlesen

			lexicon.readSentence (fil);						

			// Alle Worte dem Lexikon unterziehen

			lexicon.searchAllWords (lex, out);

		} catch (IOException e) {System.out.println ("IOException");System.exit (1);}
	}
}
