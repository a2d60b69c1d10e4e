/**
 * Plain record of five string fields, each initialised to the empty string.
 */
class Entry {

	// Eintrag aus Lexikon
	

	public Entry () {

		syn = "";
		sem = "";
		fle = "";
		orig = "";
		root = "";
	}

	
	public String syn;
	public String sem;
	public String fle;
	public String orig;
	public String root;

}
