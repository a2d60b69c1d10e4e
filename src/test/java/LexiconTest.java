/*
 * Gives an English sentence to the Lexicon stage with the shipped nilix.lex and checks the records
 * it writes: one per stem or ending, each with four symbol fields, the English word and the German
 * stem.
 */
import static org.junit.Assert.assertArrayEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LexiconTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder ();

	String[] lookUp (String sentence) throws Exception {
		// The trailing newline completes the single input line.
		return TranslateTest.stage (tmp, Lexicon::main, sentence + "\n", "nilix.lex", StandardCharsets.ISO_8859_1);
	}

	@Test
	public void writesStemsSuffixesAndEndings () throws Exception {
		assertArrayEquals (new String[] {
			"ART ART DEF DET the d",
			"NOU NOU HUM MAS man Mann",
			"PLU PLU --- --- PLU PLU",
			"VER VER ACT WEA laugh lach",
			"PST PST --- --- PST PST" }, lookUp ("the men laughed"));
	}

	@Test
	public void listRecordGivesAlternativesAndUnknownWordStaysAsWritten () throws Exception {
		assertArrayEquals (new String[] {
			"NOU NOU OBJ NEU play Spiel",
			">>> VER ACT WEA play spiel",
			"ZZZ ZZZ ZZZ ZZZ Tom Tom" }, lookUp ("Play Tom"));
	}
}
