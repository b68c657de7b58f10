package gui;

import com.ralnetix.api.level.J2L;

import data.FileResult;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

public class MainWindow {

	private JFrame frmJlSearcher;
	private JTextField txtFieldPathToJ2LDirectory;
	private JTextField txtFieldLevelName;
	private JTextField txtFieldTileSet;
	private JTextField txtFieldMusic;
	private JTextField txtFieldHelpStrings;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					MainWindow window = new MainWindow();
					// The frame is built and shown on the event dispatch thread, since Swing
					// components must be created and changed there.
					window.frmJlSearcher.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public MainWindow() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frmJlSearcher = new JFrame();
		frmJlSearcher.setTitle("J2L Searcher");
		frmJlSearcher.setResizable(false);
		frmJlSearcher.setBounds(100, 100, 640, 254);
		frmJlSearcher.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frmJlSearcher.getContentPane().setLayout(new BorderLayout(0, 0));
		
		//North
		
		JPanel northPanel = new JPanel();
		northPanel.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 0, 0)));
		frmJlSearcher.getContentPane().add(northPanel, BorderLayout.NORTH);
		
		JLabel lblJlSearcher = new JLabel("J2L Searcher", SwingConstants.CENTER);
		northPanel.add(lblJlSearcher);
		
		//Center
		
		JPanel centerPanel = new JPanel();
		frmJlSearcher.getContentPane().add(centerPanel, BorderLayout.CENTER);
		// Null layout means every child is placed by its setBounds call, so moving or resizing a
		// control requires editing its coordinates.
		centerPanel.setLayout(null);
		
		JPanel pathPanel = new JPanel();
		pathPanel.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 0, 0)));
		pathPanel.setBounds(0, 0, 634, 66);
		centerPanel.add(pathPanel);
		pathPanel.setLayout(null);
		
		txtFieldPathToJ2LDirectory = new JTextField();
		txtFieldPathToJ2LDirectory.setBounds(148, 11, 377, 20);
		pathPanel.add(txtFieldPathToJ2LDirectory);
		txtFieldPathToJ2LDirectory.setHorizontalAlignment(SwingConstants.LEFT);
		txtFieldPathToJ2LDirectory.setColumns(20);
		
		JLabel lblPath = new JLabel("Path to J2L Directory:");
		lblPath.setBounds(10, 14, 128, 14);
		pathPanel.add(lblPath);
		lblPath.setHorizontalAlignment(SwingConstants.LEFT);
		
		JCheckBox chckbxIncludeSubdirectories = new JCheckBox("Include Subdirectories");
		chckbxIncludeSubdirectories.setBounds(6, 36, 170, 23);
		pathPanel.add(chckbxIncludeSubdirectories);
		
		JButton btnBrowse = new JButton("Browse");
		btnBrowse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY);
			
				int result = fileChooser.showOpenDialog(frmJlSearcher);
				if (result == JFileChooser.APPROVE_OPTION) {
					
					File selectedFile = fileChooser.getSelectedFile();
					txtFieldPathToJ2LDirectory.setText(selectedFile.getAbsolutePath());
				} 

				
			}
		});
		btnBrowse.setBounds(535, 10, 89, 23);
		pathPanel.add(btnBrowse);
		
		JPanel optionsPanel = new JPanel();
		optionsPanel.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 0, 0)));
		optionsPanel.setBounds(0, 66, 634, 337);
		centerPanel.add(optionsPanel);
		optionsPanel.setLayout(null);
		
		JLabel lblLevelName = new JLabel("Level Name:");
		lblLevelName.setBounds(10, 12, 104, 14);
		optionsPanel.add(lblLevelName);
		
		txtFieldLevelName = new JTextField();
		txtFieldLevelName.setBounds(149, 9, 263, 20);
		optionsPanel.add(txtFieldLevelName);
		txtFieldLevelName.setColumns(10);
		
		JLabel lblTileset = new JLabel("Tileset:");
		lblTileset.setBounds(10, 37, 46, 14);
		optionsPanel.add(lblTileset);
		
		JLabel lblMusic = new JLabel("Music:");
		lblMusic.setBounds(10, 62, 46, 14);
		optionsPanel.add(lblMusic);
		
		txtFieldTileSet = new JTextField();
		txtFieldTileSet.setColumns(10);
		txtFieldTileSet.setBounds(149, 34, 263, 20);
		optionsPanel.add(txtFieldTileSet);
		
		txtFieldMusic = new JTextField();
		txtFieldMusic.setColumns(10);
		txtFieldMusic.setBounds(149, 59, 263, 20);
		optionsPanel.add(txtFieldMusic);
		
		JLabel lblHelpStrings = new JLabel("Help Strings:");
		lblHelpStrings.setBounds(10, 87, 93, 14);
		optionsPanel.add(lblHelpStrings);
		
		txtFieldHelpStrings = new JTextField();
		txtFieldHelpStrings.setColumns(10);
		txtFieldHelpStrings.setBounds(149, 84, 263, 20);
		optionsPanel.add(txtFieldHelpStrings);
		
		ButtonGroup buttonGroup = new ButtonGroup();
		
		JRadioButton rdbtnExactStringMatch = new JRadioButton("Full String Match");
		rdbtnExactStringMatch.setBounds(440, 33, 146, 23);
		// Both radio buttons share one ButtonGroup, so exactly one match mode is active, and
		// substring match starts selected.
		buttonGroup.add(rdbtnExactStringMatch);
		optionsPanel.add(rdbtnExactStringMatch);
		
		JRadioButton rdbtnSubstringMatch = new JRadioButton("Substring match");
		rdbtnSubstringMatch.setSelected(true);
		rdbtnSubstringMatch.setBounds(440, 8, 146, 23);
		buttonGroup.add(rdbtnSubstringMatch);
		optionsPanel.add(rdbtnSubstringMatch);
		
		JCheckBox chckbxCaseSensitive = new JCheckBox("Case Sensitive");
		chckbxCaseSensitive.setBounds(440, 83, 128, 23);
		optionsPanel.add(chckbxCaseSensitive);
		
		//South
		
		JButton btnSearch = new JButton("Search");
		frmJlSearcher.getContentPane().add(btnSearch, BorderLayout.SOUTH);
		
		btnSearch.addActionListener(new ActionListener() {

			
			public void actionPerformed(ActionEvent arg0) {
				
				//Check to see if the directory is valid.
				File directory = new File(txtFieldPathToJ2LDirectory.getText());
				
				if(!directory.isDirectory()) {
					JOptionPane.showMessageDialog(frmJlSearcher,"Directory not found!");
					return;
				}
				
				
				List<FileResult> results = new LinkedList<FileResult>();
				List<String> invalidFiles = new LinkedList<String>();
				//loop through the files in the folder
				
				
				List<File> allFiles= getAllFiles(directory, chckbxIncludeSubdirectories.isSelected());
				
				//Get the contents of each file.			
				for(File curFile: allFiles) {
					// The extension is matched in any case, so "LEVEL.J2L" is loaded too.
					if(curFile.getName().toLowerCase().endsWith(".j2l")) {
						
						J2L j2lFile = null;
							//Load the J2l File
						try {//Check here to see if the file is a valid file
							j2lFile = new J2L(curFile.getAbsolutePath());
							//Compare the contents of the file to the search criteria.
							if(fileMatchesSearchCriteria(j2lFile)) {
								// matchedString is reset by fileMatchesSearchCriteria for every
								// file, so it holds the help string just matched or is empty.
								results.add(new FileResult(curFile.getName(), j2lFile.getGeneralData().getMusicFile(), j2lFile.getGeneralData().getTileset(), j2lFile.getGeneralData().getLevelName(), matchedString));
							}
						}catch(Throwable e) {
							invalidFiles.add(curFile.getName());							
						}
					}					
				}				
				
			
				
				// The results window opens even when there are no matches, and lists the
				// files in invalidFiles that could not be loaded.
				ResultsPanel resultsPanel = new ResultsPanel(results, invalidFiles);
				resultsPanel.setVisible(true);
				
				
				
				
				
			}
			
			
			private List<String> getTrimmedHelpStrings(J2L j2lFile){
				List<String> results = new LinkedList<String>();
				
				for(String helpString: j2lFile.getGeneralData().getHelpStrings()) {
					results.add(helpString.trim());
					
				}
				
				
				return results;
				
				
			}
			
			//This HelpString is returned to the user as an example of a string that caused this j2l file to be added
			//to the ResultsList
			private String matchedString = "";
			/**
			 * Determines if a J2L file matches all of the user specified criteria.
			 * 
			 * @param j2lFile The J2L file to check
			 * @return true if all non empty search criteria match the J2L file.
			 */
			private boolean fileMatchesSearchCriteria(J2L j2lFile){
				
				matchedString = "";
				//Desired values
				//Check to see if the Level Name matches the give string.
				if(!txtFieldLevelName.getText().equals("")) {
					//Compare the Level Name
					if(!fieldMatches(j2lFile.getGeneralData().getLevelName(), txtFieldLevelName.getText())) {
						return false;
					}
					
				}			
				
				//Check Tileset
				if(!txtFieldTileSet.getText().equals("")){
					if(!fieldMatches(j2lFile.getGeneralData().getTileset(), txtFieldTileSet.getText())) {
						return false;
					}
				}
				
				//Check Music
				if(!txtFieldMusic.getText().equals("")){
					if(!fieldMatches(j2lFile.getGeneralData().getMusicFile(), txtFieldMusic.getText())) {
						return false;
					}
				}
				
				//Check Help String
				if(!txtFieldHelpStrings.getText().equals("")) {
									
					boolean found = false;
					//Loop through all of the helpStrings in the file to compare them to
					//the desired string.
					//The helpStrings are not trimmed.
					for(int i = 0; i < 16; i++) {
						
						// The raw help string is compared, so leading or trailing spaces count in
						// a full string match; getTrimmedHelpStrings is not used here.
						if(fieldMatches(j2lFile.getGeneralData().getHelpString(i), txtFieldHelpStrings.getText())) {
							found = true;
							matchedString = j2lFile.getGeneralData().getHelpString(i);
							break;
						}
					}
					
					//If no helpString matched, then return false.
					if(!found) {
						return false;
					}
					
				}				

				
				return true;
			}
			
			
			/**
			 * 
			 * 
			 * @param realValue The value from the file
			 * @param desiredValue The value specified by the user
			 * 
			 * 
			 * @return Determines if The realValue matches the desiredValue, based on the state of the 
			 * rdbtnExactStringMatch radio button.
			 */
			private boolean fieldMatches(String realValue, String desiredValue) {
				
				// Case folding uses the default locale's toLowerCase on both sides, so "Castle"
				// and "castle" match unless Case Sensitive is checked.
				if(!chckbxCaseSensitive.isSelected()){
					realValue = realValue.toLowerCase();
					desiredValue = desiredValue.toLowerCase();
					
				}
				
				// Full match needs equal strings; otherwise desiredValue only has to appear
				// somewhere in realValue, so "ca" matches "Castle1".
				if(rdbtnExactStringMatch.isSelected()) {
					return realValue.equals(desiredValue);
				}else {
					// A null realValue from the file would throw here, and the caller then records
					// that file as invalid.
					return realValue.contains(desiredValue);
				}				
			}
			
			/**
			 * 
			 * @param directory
			 * @param includeSubdirectories
			 * @return All of the files in the directory.
			 */
			private List<File> getAllFiles(File directory, boolean includeSubdirectories){
				
				
				List<File> list = new LinkedList<File>();
				
				getAllFilesHelper(directory,includeSubdirectories, list);
				
				return list;
			}
			
			
			/**
			 * @param directory
			 * @param includeSubdirectories
			 * 
			 * This method will recursively add all files in the directory to the given list.
			 */
			public void getAllFilesHelper(File directory, boolean includeSubdirectories, List<File> files) {
				
			// listFiles returns null for a non-directory or an unreadable directory, so that path
			// adds nothing rather than throwing.
			File[] fileList = directory.listFiles();
			//Not a directory or not readable
			if(fileList == null) {
				return;
			}
			//for each file or directory
			for(File file: fileList) {
				
				//If this is a file add it to the list
				if(file.isFile()) {
					// Files are added in the order listFiles returns them, which is not sorted, so
					// result order can vary between systems.
					files.add(file);
				}else if(file.isDirectory() && includeSubdirectories) {
					//If this is a directory and sub-directories are being included
					//recursively add files
					getAllFilesHelper(file, includeSubdirectories,files);
					
				}
				
				
				
			}
			
			
			
				
				
				
				
			}
			
			
		});
			
		
	}

}
