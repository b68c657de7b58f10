/*
 * Drives the MainWindow search form through Swing on the event thread and reads back the
 * ResultsPanel it opens. Each test gets a temporary folder with three levels saved by J2L: one in
 * a subfolder, one with an upper-case name, and one plain. The folder also holds a three-byte
 * broken .j2l and a text file. search fills the form through private fields read by reflection and
 * buttons found by their text, clicks Search, copies the results table and the invalid-file list,
 * and disposes the results window. tearDown disposes any window still left open.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnetix.api.level.J2L;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainWindowTest {

	@TempDir
	Path dir;

	private MainWindow window;
	private List<String> invalid;
	private List<String> headers;

	/**
	 * Writes a level made by J2L.newFile with the given texts in their general data fields.
	 */
	static void level(Path file, String name, String tileset, String music, String help) throws Exception {
		J2L level = new J2L();
		level.newFile();
		byte[] data = level.getGeneralData().getBytes();
		String[] texts = {name, tileset, music, help};
		// The texts go to offsets 19, 51, 179 and 211 + 512 * 2 = 1235, in the order name,
		// tileset, music, help.
		int[] offsets = {19, 51, 179, 211 + 512 * 2};
		for(int i = 0; i < texts.length; i++) {
			// Copies length() bytes, which matches the byte count for the ASCII texts used here;
			// an empty text copies nothing and leaves the field zero.
			System.arraycopy(texts[i].getBytes(), 0, data, offsets[i], texts[i].length());
		}
		// Creates sub/ when needed, for beach.j2l.
		Files.createDirectories(file.getParent());
		level.save(file.toString());
	}

	@BeforeEach
	void setUp() throws Exception {
		level(dir.resolve("castle.j2l"), "Castle1", "Castle.j2t", "castle.it", "Find the key");
		level(dir.resolve("LEVEL.J2L"), "Upper", "Medivo.j2t", "medivo.it", "");
		level(dir.resolve("sub/beach.j2l"), "Beach", "Beach.j2t", "beach.mod", "Swim to the castle");
		// Too short to load as a level, so it is expected in the invalid list; notes.txt is
		// expected in neither list.
		Files.write(dir.resolve("broken.j2l"), new byte[] {1, 2, 3});
		Files.write(dir.resolve("notes.txt"), "not a level".getBytes());
		// The window is built on the event thread, as is all Swing access in these tests.
		SwingUtilities.invokeAndWait(() -> window = new MainWindow());
	}

	@AfterEach
	void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Disposes every window, including results panels and dialogs that a failed test left
			// open.
			for(Window w: Window.getWindows()) {
				w.dispose();
			}
		});
	}

	/**
	 * Reads a private MainWindow field by name; the unchecked cast means a wrong type fails only
	 * where the value is used.
	 */
	private <T> T field(String name) throws Exception {
		Field field = MainWindow.class.getDeclaredField(name);
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		T value = (T) field.get(window);
		return value;
	}

	/**
	 * Walks the component tree depth first, so controls nested inside panels are found too.
	 */
	private static <T extends Component> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for(Component c: container.getComponents()) {
			if(type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if(c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	private AbstractButton button(String text) throws Exception {
		JFrame frame = field("frmJlSearcher");
		// get() throws NoSuchElementException when no button carries that text.
		return find(frame.getContentPane(), AbstractButton.class).stream().filter(b -> b.getText().equals(text)).findFirst().get();
	}

	/**
	 * Clears the form, fills the path and the given field, selects the options named, presses Search and returns the
	 * rows of the results window that opens; its headers and the invalid files it lists go to
	 * {@link #headers} and {@link #invalid}.
	 */
	private List<List<String>> search(String path, String fieldName, String value, String... options) throws Exception {
		List<List<String>> rows = new ArrayList<List<String>>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				// All four search fields are cleared, so text from an earlier search cannot carry
				// over.
				for(String name: new String[] {"txtFieldLevelName", "txtFieldTileSet", "txtFieldMusic", "txtFieldHelpStrings"}) {
					((JTextField) field(name)).setText("");
				}
				// The options are reset to a known state: no subdirectories, case ignored,
				// substring match.
				button("Include Subdirectories").setSelected(false);
				button("Case Sensitive").setSelected(false);
				button("Substring match").setSelected(true);
				((JTextField) field("txtFieldPathToJ2LDirectory")).setText(path);
				if(fieldName != null) {
					((JTextField) field(fieldName)).setText(value);
				}
				for(String option: options) {
					button(option).setSelected(true);
				}
				// The click runs on the event thread here, so the results window is already
				// showing when doClick returns.
				button("Search").doClick();
				ResultsPanel results = (ResultsPanel) Arrays.stream(Window.getWindows()).filter(w -> w instanceof ResultsPanel && w.isShowing()).findFirst().get();
				JTable table = find(results.getContentPane(), JTable.class).get(0);
				headers = new ArrayList<String>();
				for(int column = 0; column < table.getColumnCount(); column++) {
					headers.add(table.getColumnName(column));
				}
				for(int row = 0; row < table.getRowCount(); row++) {
					List<String> cells = new ArrayList<String>();
					for(int column = 0; column < table.getColumnCount(); column++) {
						cells.add((String) table.getValueAt(row, column));
					}
					rows.add(cells);
				}
				invalid = new ArrayList<String>();
				for(JList<?> list: find(results.getContentPane(), JList.class)) {
					for(int i = 0; i < list.getModel().getSize(); i++) {
						invalid.add((String) list.getModel().getElementAt(i));
					}
				}
				results.dispose();
			} catch(Exception e) {
				// The lambda is a Runnable, so checked exceptions are wrapped; invokeAndWait then
				// rethrows them as InvocationTargetException and the test fails.
				throw new RuntimeException(e);
			}
		});
		// Sorted by file name with compareTo, which puts upper case first: LEVEL.J2L, then
		// beach.j2l, then castle.j2l.
		rows.sort((a, b) -> a.get(0).compareTo(b.get(0)));
		return rows;
	}

	private static List<String> names(List<List<String>> rows) {
		List<String> names = new ArrayList<String>();
		for(List<String> row: rows) {
			names.add(row.get(0));
		}
		return names;
	}

	@Test
	void listsTheLevelsOfAFolderAndTheFilesThatFailToLoad() throws Exception {
		// No search text is given, so every level that loads matches.
		List<List<String>> rows = search(dir.toString(), null, null, "Include Subdirectories");

		assertEquals(Arrays.asList("LEVEL.J2L", "beach.j2l", "castle.j2l"), names(rows));
		// The help column is empty because no help text was searched for, even though castle.j2l
		// has a help string.
		assertEquals(Arrays.asList("castle.j2l", "Castle1", "Castle.j2t", "castle.it", ""), rows.get(2));
		assertEquals(Arrays.asList("broken.j2l"), invalid);
		assertEquals(Arrays.asList("File", "Level Name", "Tileset", "Music", "Help String"), headers);
	}

	@Test
	void matchesSubstringsOrFullStringsInEitherCase() throws Exception {
		// "castle" matches Castle1 because case is ignored by default.
		assertEquals(Arrays.asList("castle.j2l"), names(search(dir.toString(), "txtFieldLevelName", "castle")));
		assertEquals(Arrays.asList(), names(search(dir.toString(), "txtFieldLevelName", "castle", "Case Sensitive")));
		// A full string match rejects "Castle" against Castle.j2t.
		assertEquals(Arrays.asList(), names(search(dir.toString(), "txtFieldTileSet", "Castle", "Full String Match")));
		assertEquals(Arrays.asList("castle.j2l"), names(search(dir.toString(), "txtFieldTileSet", "Castle.j2t", "Full String Match")));
		assertEquals(Arrays.asList("LEVEL.J2L"), names(search(dir.toString(), "txtFieldMusic", "medivo.it", "Full String Match")));
	}

	@Test
	void searchesSubdirectoriesOnlyWhenAsked() throws Exception {
		// beach.j2l sits in sub/, so it is not searched without the option.
		assertEquals(Arrays.asList(), names(search(dir.toString(), "txtFieldLevelName", "Beach")));
		assertEquals(Arrays.asList("beach.j2l"), names(search(dir.toString(), "txtFieldLevelName", "Beach", "Include Subdirectories")));
	}

	@Test
	void showsTheMatchedHelpStringForItsSearchOnly() throws Exception {
		List<List<String>> rows = search(dir.toString(), "txtFieldHelpStrings", "castle", "Include Subdirectories");
		assertEquals(Arrays.asList(Arrays.asList("beach.j2l", "Beach", "Beach.j2t", "beach.mod", "Swim to the castle")), rows);

		rows = search(dir.toString(), "txtFieldHelpStrings", "", "Include Subdirectories");
		// rows.get(1) is beach.j2l in the sorted order; with an empty help search its help column
		// stays empty.
		assertEquals("", rows.get(1).get(4));
	}

	@Test
	void reportsAPathThatIsNoDirectory() throws Exception {
		// An empty path and a path to a regular file must both be refused.
		for(String path: new String[] {"", dir.resolve("notes.txt").toString()}) {
			SwingUtilities.invokeAndWait(() -> {
				try {
					((JTextField) field("txtFieldPathToJ2LDirectory")).setText(path);
					// The message dialog is modal, so the click is queued rather than waited for.
					AbstractButton search = button("Search");
					SwingUtilities.invokeLater(search::doClick);
				} catch(Exception e) {
					throw new RuntimeException(e);
				}
			});
			JDialog dialog = null;
			// Polls every 50 ms, up to 100 times, for the dialog to show, since the click runs
			// later on the event thread.
			for(int i = 0; i < 100 && dialog == null; i++) {
				Thread.sleep(50);
				dialog = (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing()).findFirst().orElse(null);
			}
			// Copied into an effectively final variable so the lambda can use it.
			JDialog shown = dialog;
			SwingUtilities.invokeAndWait(() -> {
				assertEquals("Directory not found!", find(shown.getContentPane(), JOptionPane.class).get(0).getMessage());
				// No results window may open for a refused path.
				assertEquals(0, Arrays.stream(Window.getWindows()).filter(w -> w instanceof ResultsPanel && w.isShowing()).count());
				// Disposing the modal dialog ends its wait, so the queued click can return.
				shown.dispose();
			});
		}
	}
}
