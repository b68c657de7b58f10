package data;

public class FileResult {
	
	/**
	 * This class is used to represent results for the ResultsPanel.
	 * This class stores the search result for a J2L file.
	 * 
	 * The levelName, helpString, music, and tileset
	 * provide additional information about the J2L file, which then
	 * can be used to populate the ResultsPanel.
	 * 
	 */
	
	
	private String filename; //The name of the file
	private String music;
	private String tileset;
	private String levelName;
	private String helpString;
	
	/**
	 * Values are stored as given with no null checks, so toArray and toString can carry nulls into
	 * the table.
	 */
	public FileResult(String filename, String music, String tileset, String levelName, String helpString) {
		
		this.filename = filename;
		this.music = music;
		this.tileset = tileset;
		this.levelName = levelName;
		this.helpString = helpString;
		
	}
	
	
	
	/**
	 * @return the filename
	 */
	public String getFilename() {
		return filename;
	}



	/**
	 * @param filename the filename to set
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}



	/**
	 * @return the music
	 */
	public String getMusic() {
		return music;
	}



	/**
	 * @param music the music to set
	 */
	public void setMusic(String music) {
		this.music = music;
	}



	/**
	 * @return the tileset
	 */
	public String getTileset() {
		return tileset;
	}



	/**
	 * @param tileset the tileset to set
	 */
	public void setTileset(String tileset) {
		this.tileset = tileset;
	}



	/**
	 * @return the levelName
	 */
	public String getLevelName() {
		return levelName;
	}



	/**
	 * @param levelName the levelName to set
	 */
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}



	/**
	 * @return the matched help string, empty when no help string filter was used
	 */
	public String getHelpString() {
		return helpString;
	}
	

	@Override
	public String toString() {
		return "FileResult [filename=" + filename + ", music=" + music + ", tileset=" + tileset + ", levelName="
				+ levelName + ", helpString=" + helpString + "]";
	}



	/**
	 * Creates a String array that can be used as a TableModel row for the Jtable.
	 * 
	 * This string array does not list all of the properties of the FileResult object.
	 * 
	 * Only the properties that will be visible in the Jtable are included.
	 * 
	 * @return An array that can be passed to a TableModel to populate a JTable.
	 */
	public String[] toArray() {
		
		// Column order is filename, level name, tileset, music, help string; the table's headers
		// must list them in this same order or values land under the wrong column.
		String[] result = {this.filename, this.levelName, this.tileset, this.music, this.helpString};
		
		return result;
		
		
	}
	
	
	
	

}
