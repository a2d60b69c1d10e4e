/*
 * Runs the Flexion stage in-process on word records followed by marker records, using either the
 * shipped nilix.flx rules or a rules file written for the test. It checks the one line of German
 * text read back as code page 437.
 */
import static org.junit.Assert.assertArrayEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FlexionTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder ();

	String[] inflect (String words, String rules) throws Exception {
		// A null rules string selects the shipped nilix.flx by a relative path, so these tests
		// depend on the working directory.
		return TranslateTest.stage (tmp, Flexion::main, words, rules == null ? "nilix.flx" : TranslateTest.write (tmp.newFile (), rules), TranslateTest.CP437);
	}

	@Test
	public void inflectsByTheLettersThatFollow () throws Exception {
		assertArrayEquals (new String[] { "Die Männer lachten " }, inflect (
			"SEN ART DEF DET the d\n--- NOU HUM MAS man Mann\nAUX AUX --- --- masculine m\n"
			+ "AUX AUX --- --- plural p\n--- VER ACT WEA laugh lach\nAUX AUX --- --- past t\n"
			+ "AUX AUX --- --- plural p\n", null));
	}

	@Test
	public void firstMatchingRuleWinsAndUmlautTakesOElseU () throws Exception {
		assertArrayEquals (new String[] { "Hölzer Bücher Ei " }, inflect (
			"NOU NOU OBJ NOU wood holz\n>>> VER ACT WEA wood holzen\nAUX AUX --- --- p p\n"
			+ "--- NOU OBJ NOU book Buch\nAUX AUX --- --- p p\n--- NOU OBJ NOU egg Ei\n",
			"plural\nNOU\np\n^er\nplural again\nNOU\np\n-s\nkeep\nN\n\n=\n"));
	}
}
