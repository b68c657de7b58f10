package gui;

import data.FileResult;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Window with one table row per matched FileResult and, below the table, the files that failed to
 * load.
 */
public class ResultsPanel extends JFrame {

	private List<FileResult> results;
	private List<String> invalidFiles;

	/**
	 * Create the results window for the files that matched and the files that could not be loaded.
	 */
	public ResultsPanel(List<FileResult> results, List<String> invalidFiles) {
		// The lists are read only once, in initialize, so later changes to them do not show in the
		// window.
		this.results = results;
		this.invalidFiles = invalidFiles;
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		setTitle("Search Results");
		setBounds(120, 120, 800, 400);
		// Closing the results leaves the search window open; only the search window exits the program.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout(0, 0));
		
		//Center
		
		// The headers follow the column order of FileResult.toArray.
		DefaultTableModel tableModel = new DefaultTableModel(new String[] {"File", "Level Name", "Tileset", "Music", "Help String"}, 0);
		for(FileResult result: results) {
			tableModel.addRow(result.toArray());
		}
		JTable table = new JTable(tableModel);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		
		//South
		
		if(!invalidFiles.isEmpty()) {
			// This pane is added only when some file failed, so a search with no failures shows
			// the table alone.
			JList<String> invalidList = new JList<String>(invalidFiles.toArray(new String[0]));
			// Four rows show before the list scrolls.
			invalidList.setVisibleRowCount(4);
			JScrollPane invalidPane = new JScrollPane(invalidList);
			invalidPane.setBorder(new TitledBorder("Invalid Files"));
			getContentPane().add(invalidPane, BorderLayout.SOUTH);
		}
	}

}
