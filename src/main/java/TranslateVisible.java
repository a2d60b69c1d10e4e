import java.io.File;
import java.util.Random;

class TranslateVisible {


	/**
	 * Same chain as Translate, but with three arguments, so Nilix leaves quiet unchanged and
	 * prints its trace.
	 */
	public static void main(String[] args) {
				
		long randomAdditum = new Random().nextLong();

		String inputfile;

		// parameter for input file case
		if (args.length > 0) {
			inputfile = args[0];
		}
		else {
			inputfile = "testsatz.txt";
		}

		// word list produced by Lexicon
		Lexicon.main(new String[] { inputfile, "pass1_"+randomAdditum+".txt", "nilix.lex" });

		// word list and syntactic phrase structure produced by Nilix
		Nilix.main(new String[] { "pass1_"+randomAdditum+".txt", "pass2_"+randomAdditum+".txt", "nilix.nlx" });

		// word list and morphological analysis produced by Flexion
		Flexion.main(new String[] { "pass2_"+randomAdditum+".txt", inputfile+".xlt", "nilix.flx" });
		
		// delete dispensable intermediate files
		File hndl = new File ("pass1_"+randomAdditum+".txt");
		// Both intermediate files are removed once the last stage has finished.
		if(hndl.exists()) hndl.delete();
		File hndl1 = new File ("pass2_"+randomAdditum+".txt");
		if(hndl1.exists()) hndl1.delete();

	}
}
