/*
 * Runs the Nilix stage in-process on Lexicon-style records, using the shipped nilix.nlx or a small
 * rules file built from a string, and compares the rewritten records. The last test starts a
 * separate process so that a nilix.aux written into the temp folder is the one found by its
 * relative name.
 */
import static org.junit.Assert.assertArrayEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NilixTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder ();

	String[] rewrite (String words, String rules) throws Exception {
		// Rules given as a string are written to a fresh temp file first.
		return TranslateTest.stage (tmp, Nilix::main, words, rules == null ? "nilix.nlx" : TranslateTest.write (tmp.newFile (), rules), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void buildsTheSentenceWithNamedLetters () throws Exception {
		assertArrayEquals (new String[] {
			"SEN ART DEF DET the d",
			"--- NOU HUM MAS man Mann",
			"AUX AUX --- --- masculine m",
			"AUX AUX --- --- plural p",
			"--- VER ACT WEA laugh lach",
			"AUX AUX --- --- past t",
			"AUX AUX --- --- plural p" }, rewrite (
			"ART ART DEF DET the d\nNOU NOU HUM MAS man Mann\nPLU PLU --- --- PLU PLU\n"
			+ "VER VER ACT WEA laugh lach\nPST PST --- --- PST PST\n", null));
	}

	@Test
	public void conditionsJokerAndOldListOrder () throws Exception {
		assertArrayEquals (new String[] {
			"NPH NOU HUM MAS man Mann",
			"AUX AUX --- --- masculine m",
			"--- ART DEF DET the d" }, rewrite (
			"ART ART DEF DET the d\nNOU NOU HUM MAS man Mann\n",
			"feminine\nARTNOU\n2fle:FEM\n\nNPH\n12f\n"
			+ "masculine\n***NOU\n2fle:MAS 1syn:ART\n\nNPH\n2m1\n"));
	}

	@Test
	public void actionsKeepAReadingAndRenameASymbol () throws Exception {
		assertArrayEquals (new String[] {
			"NOU VER ACT WEA play spiel",
			"NPH ZZZ ZZZ ZZZ Tom Tom" }, rewrite (
			"NOU NOU OBJ NEU play Spiel\n>>> VER ACT WEA play spiel\nZZZ ZZZ ZZZ ZZZ Tom Tom\n",
			"actions\nNOUZZZ\n\n1DVER 2SNPH\n\n\n"));
	}

	@Test
	public void conditionSkipsAuxiliaryWords () throws Exception {
		assertArrayEquals (new String[] {
			"ART ART DEF DET the d",
			"NOU NOU OBJ NEU house Haus",
			"AUX AUX --- --- plural p" }, rewrite (
			"ART ART DEF DET the d\nNOU NOU OBJ NEU house Haus\nPLU PLU --- --- PLU PLU\n",
			"plural noun\nNOUPLU\n\n\nNOU\n1p\nmasculine noun phrase\nARTNOU\n2fle:MAS\n\nNPH\n12m\n"));
	}

	@Test
	public void oneSymbolRuleKeepsTheWordsOfItsPosition () throws Exception {
		assertArrayEquals (new String[] {
			"NPH NOU HUM MAS man Mann",
			"AUX AUX --- --- neuter n" }, rewrite ("NOU NOU HUM MAS man Mann\n", "noun phrase\nNOU\n\n\nNPH\n1n\n"));
	}

	/**
	 * The timeout turns a run of rules that never stops into a failure instead of a hung build.
	 */
	@Test(timeout = 10000)
	public void rulesThatLeaveThePhraseUnchangedEnd () throws Exception {
		assertArrayEquals (new String[] {
			"NOU NOU HUM MAS man Mann",
			"AUX AUX --- --- masculine m" }, rewrite ("NOU NOU HUM MAS man Mann\n",
			"keep the noun\nNOU\n\n1DNOU\n\n\nnoun stays noun\nNOU\n\n\nNOU\n1m\n"));
	}

	@Test
	public void oldListReplacesTheWholeRow () throws Exception {
		assertArrayEquals (new String[] {
			"AUX AUX --- --- masculine m" }, rewrite (
			"NOU NOU HUM MAS man Mann\n--- ART DEF DET the d\n", "noun phrase\nNOU\n\n\nNPH\nm\n"));
	}

	@Test
	public void blankAndMissingLinesEndTheRuleFile () throws Exception {
		assertArrayEquals (new String[] { "NPH NOU HUM MAS man Mann" },
			rewrite ("NOU NOU HUM MAS man Mann\n", "noun phrase\nNOU\n\n\nNPH\n"));
		// Only this local nilix.aux is found when the working directory is the temp root.
		TranslateTest.write (tmp.newFile ("nilix.aux"), "n neuter\n\n");
		String in = TranslateTest.write (tmp.newFile (), "NOU NOU OBJ NEU house Haus\n");
		String rules = TranslateTest.write (tmp.newFile (), "noun phrase\nNOU\n\n\nNPH\n1n\n\n");
		// Arguments are input, output, rules and quiet.
		TranslateTest.java (tmp.getRoot (), 0, "Nilix", in, "out.txt", rules, "quiet");
		assertArrayEquals (new String[] { "NPH NOU OBJ NEU house Haus", "AUX AUX --- --- neuter n" },
			TranslateTest.lines (tmp.getRoot () + "/out.txt", StandardCharsets.ISO_8859_1));
	}
}
