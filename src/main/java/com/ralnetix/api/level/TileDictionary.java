package com.ralnetix.api.level;

import com.ralnetix.api.common.BunchOfBytes;
import com.ralnetix.api.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class handles the reading and writing of the tile dictionairy.
 * It also provides means to store multiple tile words in it.
 */
public class TileDictionary implements BunchOfBytes {
	
	/**
	 * Inner class to ease the use of the tile dictionairy.
	 * Therefore abstract the handling of a single tile word.
	 */
	public static class TileWord {
		
		/**
		 * An array to hold the tile ids.
		 * It is at most 4 shorts long.
		 */
		private short[] tileIds;
		
		/**
		 * Read a tile word from an uncompressed byte array.
		 * @param uncompressed array with uncompressed tile dictionary
		 * @param index index within an uncompressed byte array of a tile word
		 */
		public TileWord(byte[] uncompressed, int index) {
			// Each word is four 16-bit tile ids, eight bytes in all; a word cut short at the end
			// of the array keeps 0 in its remaining slots.
			tileIds = new short[4];
			int wordIndex = 0;
			for(int i = index; i < index+8 && i < uncompressed.length; i+=2) {
				tileIds[wordIndex++] = Util.readShort(uncompressed, i);
			}
		}
		
		
		/**
		 * Creates a tile word from a 4-long short array.
		 * @param tileIds shorts array representing the tile word
		 */
		public TileWord(short[] tileIds) {
			// Fewer than four ids are padded with 0, as a partial word is, since toString, equals,
			// hashCode and getBytes always read indices 0 to 3.
			if(tileIds.length > 4) throw new RuntimeException("Invalid Size");
			this.tileIds = Arrays.copyOf(tileIds, 4);
		}
		
		
		/**
		 * Returns the tile id of a tile inside of the tile word.
		 * @param tile the position of the tile within the tile word
		 * @return the tile id
		 */
		public short getTile(int tile) {
			return tileIds[tile];
		}
		
		
		@Override
		public String toString() {
			return "("+tileIds[0]+","+tileIds[1]+","+tileIds[2]+","+tileIds[3]+")";
		}
		
		
		@Override
		public boolean equals(Object other) {
			
			//null check
			if(other == null) return false;
			
			//next check if both words are the same object
			if(this == other) return true;
			
			//next check if this can be cast to TileWord
			if (!(other instanceof TileWord)) return false;
			
			//now cast
			TileWord otherTileWord = (TileWord)other;		
			
			//now compare member variables
			for (int i = 0; i < 4; i++) {
				// Compares slot by slot, so two words are equal only when all four ids match in
				// order.
				if(tileIds[i] != otherTileWord.tileIds[i]){
					return false;
				}
			}
			return true;
		}
		
		
		@Override
		public int hashCode() {
			// Sums the ids, so words holding the same ids in any order share a hash code; this
			// stays consistent with equals.
			return tileIds[0]+tileIds[1]+tileIds[2]+tileIds[3];
		}
	}
	
	
	/**
	 * This list holds all informations of the tile dictionair
	 */
	private List<TileWord> wordList;
	
	/**
	 * Saves the uncompressed byte array.
	 */
	private byte[] uncompressed;
	
	private int nextIndex = 0;
	
	/**
	 * Reads the tile dictionairy for the uncompressed array
	 * and sets up the list: wordDictionary.
	 * @param uncompressed uncompressed byte array of the tile dictionary.
	 */
	public TileDictionary(byte[] uncompressed) {
		// Word positions in this list are the indices written by TileLayerMap, so their order must
		// be kept.
		wordList = new ArrayList<TileWord>();
		this.uncompressed = uncompressed;
		
		// Steps eight bytes per word; a 20-byte array yields three words, the last taking ids from
		// bytes 16 to 19 and 0 for the rest.
		for(int i = 0; i < uncompressed.length; i+=8) {
			wordList.add(new TileWord(uncompressed, i));
		}
	}
	
	
	@Override
	public String toString() {
		return wordList.toString();
	}
	
	
	/**
	 * Returns an uncompressed array containing the tile dictionairy.
	 */
	@Override
	public byte[] getBytes() {
		// Eight bytes per word, four shorts of two bytes; 3 words give 24 bytes.
		int size = wordList.size()*4*2;
		byte[] bytes = new byte[size];
		
		for(int wordIndex = 0; wordIndex < wordList.size(); wordIndex++) {
			for(int tileInWord = 0; tileInWord < 4; tileInWord++) {
				Util.writeShort(bytes, wordList.get(wordIndex).getTile(tileInWord), wordIndex*4*2+tileInWord*2);
			}
		}
		
		return bytes;
	}
	
	
	/**
	 * Returns the tile id of a specific word and a specific tile within this word.
	 * @param wordId the position of the word within the dictionary
	 * @param tileId the position of the tile within the word (max 4)
	 * @return the tile id
	 */
	public short getTile(int wordId, int tileId) {
		return wordList.get(wordId).tileIds[tileId];
	}
	
	
	/**
	 * Searches the tile dictionary to see if it contains a specific word.
	 * If so it returns the word's index.
	 * If not it returns -1.
	 * @param word specific word the method searches for
	 * @return The index of the word within the tile dictionairy
	 */
	public short getWordIndex(TileWord word) {
		// indexOf relies on TileWord.equals; the int result is cut to a short, so only indices up
		// to 32767 survive unchanged.
		return (short)wordList.indexOf(word);
	}
	
	
	/**
	 * Adds a new word to the tile dictionary.
	 * if it is not already contained.
	 * @param word word to add to the tile dictionary
	 */
	public void addWord(TileWord word) {
		// Keeps entries unique, so the same word added twice maps to one index.
		if(getWordIndex(word) == -1) {
			wordList.add(word);
		}
	}
	
	
	/**
	 * Clears the tile dictionary.
	 */
	public void clear() {
		wordList.clear();
	}
	
}
