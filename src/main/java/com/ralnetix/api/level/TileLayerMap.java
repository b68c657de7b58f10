package com.ralnetix.api.level;

import com.ralnetix.api.common.BunchOfBytes;
import com.ralnetix.api.util.Util;

/**
 * Has the responsability of storing and retriving the uncompressed tile layer
 * map data.
 */
public class TileLayerMap implements BunchOfBytes {

	/**
	 * Reference to the {@link GeneralLevelData} the tile layer map data belongs
	 * to.
	 */
	private GeneralLevelData generalData;

	/**
	 * The {@link TileDictionary} to correctly save the layer.
	 */
	private TileDictionary tileDictionary;

	/**
	 * Current uncompressed tile layer map.
	 */
	private byte[] uncompressed;

	/**
	 * All saved {@link Layer}s.
	 */
	private Layer[] layers;

	/**
	 * Creates a new {@link TileLayerMap} Object with all {@link Layer}s
	 * from the supplied uncompressed byte array.
	 * 
	 * @param uncompressed
	 *            uncompressed byte array
	 * @param generalData
	 *            the corresponding {@link GeneralLevelData} object
	 * @param tileDictionary
	 *            the corresponding {@link TileDictionary} object
	 */
	public TileLayerMap(byte[] uncompressed, GeneralLevelData generalData,
			TileDictionary tileDictionary) {
		// Eight layer slots; a slot stays null when the general level data says that layer has no
		// tiles.
		layers = new Layer[8];
		this.uncompressed = uncompressed;
		this.generalData = generalData;
		this.tileDictionary = tileDictionary;

		// The map stores one 16-bit dictionary index per word of four tiles; tileCounter picks the
		// tile within the current word and wordCounter the word.
		int tileCounter = 0;
		int wordCounter = 0;

		for (int i = 0; i < 8; i++) {
			if (generalData.getlayerHasTiles(i)) {
				layers[i] = new Layer(generalData.getLayerWidth(i),
						generalData.getLayerHeight(i));

				for (int height = 0; height < layers[i].getHeight(); height++) {
					for (int width = 0; width < layers[i].getWidth(); width++) {
						// Re-reads the same index until four tiles have been taken from its word.
						short index = Util.readShort(uncompressed,
								wordCounter * 2);

						short nextTile = tileDictionary.getTile(index,
								tileCounter++);
						if (tileCounter >= 4) {
							tileCounter = 0;
							wordCounter++;
						}

						layers[i].setTileAt(nextTile, width, height);
					}

					// Each row ends on a whole word, as setLayer and getBytes pad it, so the rest of
					// a partial word is skipped.
					if (tileCounter != 0) {
						tileCounter = 0;
						wordCounter++;
					}
				}
			}
		}
	}

	/**
	 * Returns the Layer with given id.
	 * 
	 * @param id
	 *            The id of the {@link Layer}.
	 * @return the {@link Layer}, null if it has no tiles
	 */
	public Layer getLayer(int id) {
		return layers[id];
	}

	/**
	 * Overwrite Layer with given id.
	 * 
	 * @param id
	 *            The id of the {@link Layer}.
	 * @param layer
	 *            The {@link Layer} to override.
	 */
	public void setLayer(int id, Layer layer) {
		layers[id] = layer;

		// Does Layer exist?
		if (layer == null || !layer.hasTiles()) {
			// A null or empty layer only clears the flag; its size in the general data is left
			// unchanged.
			generalData.setlayerHasTiles(id, false);
			return;
		}

		// Set Layer width and height in general level data
		generalData.setLayerWidth(id, layer.getWidth());
		generalData.setLayerHeight(id, layer.getHeight());

		// Synchronize TileDictionary
		int width = 0;
		short[] curWord = null;
		for (int height = 0; height < layer.getHeight(); height++) {

			// Stops once fewer than four columns remain, leaving width at the first column of the
			// partial word.
			for (width = 0; width + 4 <= layer.getWidth(); width += 4) {
				curWord = new short[4];

				for (int tileInWord = 0; tileInWord < 4; tileInWord++) {
					// Read tiles from the current word
					curWord[tileInWord] = layer.getTileAt(width + tileInWord,
							height);
				}

				// Add Word and continue with rest of layer
				tileDictionary.addWord(new TileDictionary.TileWord(curWord));
			}

			// Isn't width divisable by 4, then we need to handle this special
			// case
			if ((layer.getWidth() % 4) != 0) {
				curWord = new short[4];
				int tileInWord = 0;

				// Read tiles from the current partial word
				for (; tileInWord < layer.getWidth() % 4; tileInWord++)
					curWord[tileInWord] = layer.getTileAt(width + tileInWord,
							height);

				// 0 padding of the word
				for (; tileInWord < 4; tileInWord++)
					curWord[tileInWord] = 0;

				// Add Word and continue with rest of layer
				tileDictionary.addWord(new TileDictionary.TileWord(curWord));
			}
		}

		// Set only after the dictionary holds every word of the layer, so getBytes can find each
		// one.
		generalData.setlayerHasTiles(id, true);
	}

	/**
	 * Returns an uncompressed byte array containing all tile layer map
	 * information.
	 * 
	 * @return uncompressed byte array containing all tile layer map information
	 */
	@Override
	public byte[] getBytes() {
		int totalLayerSize = 0;
		for (int i = 0; i < 8; i++)
			if (generalData.getlayerHasTiles(i))
				totalLayerSize += ((layers[i].getWidth() + 3) / 4 * layers[i].getHeight());

		// Two bytes per started word of four tiles in each row; a 10 by 8 layer gives 3 words a
		// row, 24 words and 48 bytes.
		byte[] bytes = new byte[totalLayerSize * 2];
		int bytesPos = 0;

		// Write every Layer in order
		short[] curWord = null;
		for (int layer = 0; layer < 8; layer++) {
			if (generalData.getlayerHasTiles(layer)) {

				// Write every line of the current layer
				for (int height = 0; height < layers[layer].getHeight(); height++) {

					// Write every word of the current line
					int width = 0;
					// As in setLayer, full words only; width ends at the start of the partial
					// word.
					for (width = 0; width + 4 <= layers[layer].getWidth(); width += 4) {
						curWord = new short[4];

						// Write tiles of the current word
						for (int tileInWord = 0; tileInWord < 4; tileInWord++) {
							curWord[tileInWord] = layers[layer].getTileAt(width
									+ tileInWord, height);
						}

						// Search word in TileDictionary to get short value
						short wordIndex = tileDictionary
								.getWordIndex(new TileDictionary.TileWord(curWord));

						// Write short value to result byte array
						Util.writeShort(bytes, wordIndex, bytesPos);
						// Two bytes per written index, matching the short written above.
						bytesPos += 2;
					}

					// Isn't width divisable by 4, then we need to handle this
					// special case
					if ((layers[layer].getWidth() % 4) != 0) {
						curWord = new short[4];
						int tileInWord = 0;

						// Write tiles of the last word
						for (; tileInWord < layers[layer].getWidth() % 4; tileInWord++)
							curWord[tileInWord] = layers[layer].getTileAt(width
									+ tileInWord, height);

						// Pad the remaining tiles with 0
						for (; tileInWord < 4; tileInWord++)
							curWord[tileInWord] = 0;

						// Search word in TileDictionary to get short value
						short wordIndex = tileDictionary
								.getWordIndex(new TileDictionary.TileWord(curWord));

						// Write short value to result byte array
						Util.writeShort(bytes, wordIndex, bytesPos);
						bytesPos += 2;
					}
				}
			}
		}

		return bytes;
	}
}
