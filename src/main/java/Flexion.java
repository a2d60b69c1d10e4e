/*
 * Turns a sentence file of lexicon lines into one inflected line of text. readSentence hands each
 * line not starting with ALTERNATIVE to the next Word slot and sets counter, which applyRules
 * reads, so it must run first. For every non-AUX word, applyRules gathers the roots of the
 * following AUX run and picks the first four-line rule in the rule file that match accepts. It
 * builds the word form with apply and writes the words, space-separated, as one line of the output
 * file.
 */
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Flexion {

	// Parameter

	static boolean quiet;
	/**
	 * Lines with this prefix are skipped on reading; Lexicon writes it as the head of every code
	 * after the first in a list.
	 */
	final String ALTERNATIVE = ">>>";
	final String AUX = "AUX";

	// Lexikon

	static final int MAXCOUNT = 200;	// max. Vorwort je Satz
	Word [] worte = new Word [MAXCOUNT];
	/**
	 * Index of the last filled slot; -1 means no words. At most MAXCOUNT kept lines fit.
	 */
	int counter = -1;

	Flexion () {
		int i;
		for (i = 0; i < MAXCOUNT; ++i) worte [i] = new Word ();
	}

	// Satz einlesen

	void readSentence (String filename) throws IOException {
		counter = -1;

		// Satz einlesen

		RandomAccessFile in = new RandomAccessFile (filename, "r");

		while (in.getFilePointer () < in.length ()) {
			String sss = in.readLine ().trim ();
			if (! sss.startsWith (ALTERNATIVE)) 
				worte [++counter].add (sss);
		}

		in.close ();
	}

	// debug

	public static void debugger (String sss) {
		if (! quiet) System.out.println (sss);
	}

	// Fehlermeldung

	public static void fehler (String sss) {
		System.out.println (sss);
		System.exit (1);
	}
	
	/**
	 * Finds the first AUX word after iii and concatenates the roots of the unbroken AUX run
	 * starting there; returns "" if none follows. Example: words V, N, AUX(root "a"), AUX(root
	 * "b") with iii = 0 give "ab".
	 */
	String searchAux (int iii) {
		
		// Prüfe Zeichenkette daneben auf AUX

		String zzz = "";
		for (int uuu = iii + 1; uuu <= counter; ++uuu) {
			if (worte [uuu].entry [0].syn.equals (AUX)) {
				for (int vvv = uuu; worte [vvv].entry [0].syn.equals (AUX); ++vvv)
					zzz += worte [vvv].entry [0].root;
				return zzz;
			}
		}
		return zzz;
	}

	/**
	 * True when entry.fle starts with flt and every character of ffg occurs somewhere in aux, in
	 * any order; an empty ffg leaves only the prefix test. Example: flt "V", ffg "ab", aux "ba"
	 * gives true.
	 */
	boolean match (Entry entry, String aux, String flt, String ffg) {

		// Vergleich ob Zeichenkette in Liste nach Anfangszeichenkette

		if (flt.equals (entry.fle.substring (0, flt.length ())))
			for (int i = 0; i < ffg.length (); ++i)
				if (aux.indexOf (ffg.charAt (i)) == -1) return false;
				else ;
			else return false;
		return true;
	}

	String umlaut (String sss) {
		int x;

		if ((x = sss.lastIndexOf ("a")) != -1)
			return sss.substring (0, x) + "\u0084" + sss.substring (x + 1);
		else if ((x = sss.lastIndexOf ("o")) != -1)
			return sss.substring (0, x) + "\u0094" + sss.substring (x + 1);
		else if ((x = sss.lastIndexOf ("u")) != -1)
			return sss.substring (0, x) + "\u0081" + sss.substring (x + 1);
		else return sss;
	}

	String apply (Entry q, String aff) {
		// The first affix character picks the operation: '-' appends the rest to the root, '^'
		// applies umlaut first and then appends. Any other character returns the root unchanged.
		// Example: root "hund", affix "-e" gives "hunde".
		char operation = aff.charAt (0);
		String prv = q.root;


		switch (operation) {
		case '-':
			prv += aff.substring (1);
			break;
		case '^':
			prv = umlaut (prv) + aff.substring (1);
			break;
		}
		
		return prv;
	}

	public void applyRules (String rul, String outfile) throws IOException {
		String zzz = "";

		// Ausgabedatei

		File hndl = new File (outfile);
		// RandomAccessFile in "rw" mode does not truncate, so an old file is removed first;
		// otherwise stale bytes could remain after the new line.
		if (hndl.exists ()) hndl.delete ();
		RandomAccessFile out = new RandomAccessFile (outfile, "rw");

		// Regeln einlesen

		RandomAccessFile inx = new RandomAccessFile (rul, "r");

		// AUX words are not written themselves; their roots only feed the rule test of the word
		// before them.
		for (int i = 0; i <= counter; ++i)
			if (! worte [i].entry [0].syn.equals (AUX)) {

				// Prüfe Zeichenkette daneben auf AUX

				String aux = searchAux (i);

				debugger (worte [i] + " aux=" + aux);

				// Unchanged root is the fallback when no rule matches.
				String prv = worte [i].entry [0].root;

				// Suche Regel anhand der Benennung

				boolean found = false;
				// The rule file is rescanned from the start for each word, so rule order decides
				// which rule wins.
				inx.seek (0);
				while (! found && inx.getFilePointer () < inx.length ()) {
					// Each rule takes four lines: a name, a prefix for fle, characters required in
					// the AUX string, and the affix for apply.
					String ide = inx.readLine ().trim ();
					String flt = inx.readLine ().trim ();
					String ffg = inx.readLine ().trim ();
					String aff = inx.readLine ().trim ();

					if (match (worte [i].entry [0], aux, flt, ffg)) {
						found = true;
						prv = apply (worte [i].entry [0], aff);
						debugger (ide + " --> " + prv);
					}
				}

				// Erstes Wort des Satzes gross schreiben

				if (i == 0) prv = Character.toUpperCase (prv.charAt (0)) + prv.substring (1);
				// The capitalisation above only applies when slot 0 itself is a non-AUX word. zzz
				// repeats the written line for the debug output.
				out.writeBytes (prv + " ");
				zzz += prv + " ";
			}

		// Ende der ausgeschriebenen Zeile

		out.writeBytes ("\n");
		out.close ();

		// Regeldatei schliessen

		inx.close ();

		// Ausgabe

		debugger ("\n" + zzz);
	}

	// Hauptprogramm

	public static void main (String [] arg) {
		// Defaults apply when fewer arguments name the files.
		String source = "";
		String inx = "nilix.flx";
		String out = "testlexi.txt";
		Flexion flexion = new Flexion ();

		// Kommandozeile einlesen

		switch (arg.length) {
		case 0: // Fehler, keine Quelldatei
			System.out.println ("No source file");
			System.exit (1);
			break;
		case 1: // Quelldatei, Defaultwerte
			source = arg [0];
			break;
		case 2: // Quelldatei, Ausgabedatei
			out = arg [1];
			source = arg [0];
			break;
		case 3: // Quelldatei, Ausgabedatei, Regeldatei
			inx = arg [2];
			out = arg [1];
			source = arg [0];
			break;
		// Four or more arguments: only an exact fourth argument "quiet" silences debugger and the
		// banner, and any further arguments are ignored.
		default: // Quelldatei, Ausgabedatei, Regeldatei, quiet mode
			if (arg [3].equals ("quiet")) {
				quiet = true;
				inx = arg [2];
				out = arg [1];
				source = arg [0];
			} else {
				quiet = false;
				inx = arg [2];
				out = arg [1];
				source = arg [0];
			}
		}

		// Verarbeiten

		try {

			// Bildschirmausgabe

			if (! quiet) System.out.println ("Flexion Nilix 1.3 revision 2000-08-05\nCopyright (c) 1983-2000 Example Author\nAll rights reserved\nwww.lexproject.example * www.lexproject-de.example\n");

			// Satz einlesen

			flexion.readSentence (source);

			// Verarbeite Zeichenketten

			flexion.applyRules (inx, out);
		} catch (IOException e) {System.out.println ("IOException");System.exit (1);}
	}
}
