/*
 * Shared helpers write inputs as ISO-8859-1 temp files and run a stage either in-process with the
 * quiet flag or in a child JVM on target/classes. Each stage then reads its output back with a
 * given charset. The tests here drive Translate and TranslateVisible end to end and read the .xlt
 * file beside the input. They also check that nothing was printed in quiet mode and that no pass1_
 * or pass2_ files remain in the working directory.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The whole chain on the shipped data, run from the project root as the README says. */
public class TranslateTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder ();

	/**
	 * The final text is read in this code page so that German umlauts decode as expected.
	 */
	static final Charset CP437 = Charset.forName ("IBM437");

	static String write (File file, String text) throws Exception {
		// ISO-8859-1 turns each char below 256 into one byte, so an ä in a rules string reaches
		// the stage as a single byte.
		Files.write (file.toPath (), text.getBytes (StandardCharsets.ISO_8859_1));
		return file.getPath ();
	}

	static String[] lines (String file, Charset cs) throws Exception {
		return Files.readAllLines (new File (file).toPath (), cs).toArray (new String [0]);
	}

	/** Runs one stage quietly on the given input and rules file and returns its output lines. */
	static String[] stage (TemporaryFolder tmp, Consumer<String[]> main, String input, String rules, Charset cs) throws Exception {
		// Each call writes the same out.txt in the temp root, so a second call in one test
		// overwrites the first result.
		String in = write (tmp.newFile (), input), out = tmp.getRoot () + "/out.txt";
		main.accept (new String[] { in, out, rules, "quiet" });
		return lines (out, cs);
	}

	/** Runs a program in its own java process in dir (null: the project root) and returns what it printed. */
	static String java (File dir, int status, String... args) throws Exception {
		// The path is made absolute because the child process may run in the temp folder rather
		// than the project root.
		List<String> cmd = new ArrayList<> (Arrays.asList (System.getProperty ("java.home") + "/bin/java", "-cp", new File ("target/classes").getAbsolutePath ()));
		cmd.addAll (Arrays.asList (args));
		// Merging stderr into stdout means one read captures all messages. It also stops the child
		// from blocking on an unread error pipe.
		Process p = new ProcessBuilder (cmd).directory (dir).redirectErrorStream (true).start ();
		String out = new String (p.getInputStream ().readAllBytes (), StandardCharsets.UTF_8);
		// The printed text becomes the assertion message, so a wrong exit status shows what the
		// program said.
		assertEquals (out, status, p.waitFor ());
		return out;
	}

	static boolean passFilesLeft () {
		// Only the current working directory is scanned; any name with either prefix counts as a
		// leftover.
		for (String name : new File (".").list ())
			if (name.startsWith ("pass1_") || name.startsWith ("pass2_")) return true;
		return false;
	}

	@Test
	public void translatesQuietlyWithoutLeavingPassFiles () throws Exception {
		String[][] table = {
			{ "the men laughed", "Die Männer lachten " },
			{ "the man played", "Der Mann spielte " },
			{ "the house laughed", "Das Haus lachte " },
			{ "the houses laughed", "Die Häuser lachten " },
			{ "Tom laughed", "Tom lachte " } };
		ByteArrayOutputStream screen = new ByteArrayOutputStream ();
		PrintStream old = System.out;
		// Catching System.out shows whether Translate printed anything. The finally block restores
		// the stream even when an assertion fails.
		System.setOut (new PrintStream (screen));
		try {
			for (String[] row : table) {
				String in = write (tmp.newFile (), row [0] + "\n");
				Translate.main (new String[] { in });
				// The expected line includes the trailing space.
				assertArrayEquals (row [0], new String[] { row [1] }, lines (in + ".xlt", CP437));
			}
		} finally {
			System.setOut (old);
		}
		assertEquals ("", screen.toString ());
		assertTrue (! passFilesLeft ());
	}

	@Test
	public void translateVisibleShowsEachStage () throws Exception {
		String in = write (tmp.newFile (), "the men laughed\n");
		// A null dir runs the child in the project root, where its stage trace is captured from
		// the process output.
		String screen = java (null, 0, "TranslateVisible", in);
		assertTrue (screen, screen.contains ("--> (laugh+ed) VERACTWEAlach"));
		assertTrue (screen, screen.contains ("SEN: d Mann [masculine] [plural] lach [past] [plural]"));
		assertTrue (screen, screen.contains ("weak past plural --> lachten"));
		assertArrayEquals (new String[] { "Die Männer lachten " }, lines (in + ".xlt", CP437));
		assertTrue (! passFilesLeft ());
	}

	@Test
	public void stagesEndWithStatusOneOnMissingArgumentsAndFiles () throws Exception {
		String missing = new File (tmp.getRoot (), "missing.txt").getPath ();
		for (String stage : new String[] { "Lexicon", "Nilix", "Flexion" }) {
			// Called with no arguments, each stage prints exactly this and exits 1. Given a
			// missing input file, its message ends in IOException.
			assertEquals ("No source file\n", java (null, 1, stage));
			assertTrue (java (null, 1, stage, missing, tmp.getRoot () + "/out.txt").endsWith ("IOException\n"));
		}
	}
}
