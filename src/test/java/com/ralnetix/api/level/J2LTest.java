/*
 * Builds J2L level files byte by byte, reads them with J2L and checks the header, general data,
 * tile dictionary and layer tiles, then saves and rereads levels to confirm they round-trip.
 * rawLevel writes the 262-byte header followed by four zlib blocks. castle uses it to make a small
 * level with one tiled layer. tiles and layer convert Layer contents to and from arrays. Files go
 * to a JUnit temporary directory that is fresh for each test.
 */
package com.ralnetix.api.level;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralnetix.api.exception.InvalidJ2LException;
import com.ralnetix.api.util.Util;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class J2LTest {

    @TempDir
    Path dir;

    /** Offset of the level name in the general level data. */
    static final int LEVEL_NAME = 19;

    /**
     * Writes a level as LevelHeader and J2L.parseFile lay it out: the 262-byte header, then the
     * general data, event map, tile dictionary and layer map, each zlib-compressed.
     */
    static byte[] rawLevel(byte[]... blocks) throws Exception {
        byte[] header = new byte[262];
        // "LEVL" at offset 180 is the value getLEVL reads back.
        System.arraycopy("LEVL".getBytes(), 0, header, 180, 4);
        header[220] = 2;
        header[221] = 2;
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(header);
        // Block i's compressed size goes at 230 + i * 8 and its uncompressed size at 234 + i * 8;
        // with four blocks the last pair sits at 254 and 258 and ends at 262, the header length.
        for (int i = 0; i < blocks.length; i++) {
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            // Closing the stream finishes the zlib data, so compressed.size() counts all of it.
            try (DeflaterOutputStream zlib = new DeflaterOutputStream(compressed)) {
                zlib.write(blocks[i]);
            }
            Util.writeLong(header, compressed.size(), 230 + i * 8);
            Util.writeLong(header, blocks[i].length, 234 + i * 8);
            file.write(compressed.toByteArray());
        }
        byte[] bytes = file.toByteArray();
        // The header went into the file before the sizes were known, so the filled-in header is
        // copied over the first 262 bytes afterwards.
        System.arraycopy(header, 0, bytes, 0, header.length);
        return bytes;
    }

    /** A level named Castle1 whose layer 3 is 6 x 2 tiles, built from three dictionary words. */
    Path castle() throws Exception {
        GeneralLevelData general = new GeneralLevelData(false);
        System.arraycopy("Castle1".getBytes(), 0, general.getBytes(), LEVEL_NAME, 7);
        // Layer 3 is marked as tiled and sized 6 x 2, which is how its part of the layer map is
        // read back.
        general.setlayerHasTiles(3, true);
        general.setLayerWidth(3, 6);
        general.setLayerHeight(3, 2);
        // Three dictionary words of four shorts, 8 bytes each. Word 0 stays all zero, and tiles 1
        // to 6 start at byte 8, filling word 1 and half of word 2.
        byte[] dictionary = new byte[24];
        short[] tiles = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < tiles.length; i++) {
            Util.writeShort(dictionary, tiles[i], 8 + i * 2);
        }
        // Each row of 6 tiles takes two words: row 0 is words 1, 2 and row 1 is words 2, 2.
        byte[] layers = {1, 0, 2, 0, 2, 0, 2, 0};
        Path file = dir.resolve("castle.j2l");
        // The blocks go in order: general data, a 16-byte empty event map, the dictionary, and the
        // layers.
        Files.write(file, rawLevel(general.getBytes(), new byte[16], dictionary, layers));
        return file;
    }

    static short[][] tiles(Layer layer) {
        short[][] tiles = new short[layer.getHeight()][layer.getWidth()];
        for (int y = 0; y < layer.getHeight(); y++) {
            for (int x = 0; x < layer.getWidth(); x++) {
                tiles[y][x] = layer.getTileAt(x, y);
            }
        }
        return tiles;
    }

    static Layer layer(int width, int height) {
        Layer layer = new Layer(width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Ids 1 + x + y * width give every cell a distinct tile, e.g. 10 x 3 yields 1 to
                // 30, so any misplaced tile changes the array.
                layer.setTileAt((short) (1 + x + y * width), x, y);
            }
        }
        return layer;
    }

    @Test
    void readsALevelAndItsFields() throws Exception {
        J2L level = new J2L(castle().toString());

        assertEquals("LEVL", level.getHeader().getLEVL());
        assertFalse(level.getHeader().isTsf());
        assertEquals("Castle1", level.getGeneralData().getLevelName());
        // The uncompressed size of the first block, which rawLevel recorded as the length of the
        // general data bytes.
        assertEquals(34029, level.getHeader().getData1UncompressedSize());
        assertEquals(6, level.getGeneralData().getLayerWidth(3));
        assertEquals("[(0,0,0,0), (1,2,3,4), (5,6,0,0)]", level.getTileDictionary().toString());
        // Row 1 uses word 2 twice, giving 5, 6, 0, 0, 5, 6, 0, 0, which is cut at the width 6 to
        // 5, 6, 0, 0, 5, 6.
        assertArrayEquals(new short[][] {{1, 2, 3, 4, 5, 6}, {5, 6, 0, 0, 5, 6}}, tiles(level.getLayerMap().getLayer(3)));
    }

    @Test
    void savesALevelThatReadsBack() throws Exception {
        J2L level = new J2L(castle().toString());
        Path saved = dir.resolve("saved.j2l");
        level.save(saved.toString());

        byte[] bytes = Files.readAllBytes(saved);
        J2L again = new J2L(saved.toString());
        CRC32 crc = new CRC32();
        // The CRC covers every byte after the 262-byte header.
        crc.update(bytes, 262, bytes.length - 262);
        assertEquals((int) crc.getValue(), again.getHeader().getCRC32());
        assertEquals(bytes.length, again.getHeader().getFileSize());
        // The four compressed blocks must fill the whole body after the header, with no gap or
        // overlap.
        assertEquals(bytes.length - 262, again.getHeader().getData1CompressedSize() + again.getHeader().getData2CompressedSize()
                + again.getHeader().getData3CompressedSize() + again.getHeader().getData4CompressedSize());
        assertEquals("Castle1", again.getGeneralData().getLevelName());
        assertArrayEquals(level.getTileDictionary().getBytes(), again.getTileDictionary().getBytes());
        assertArrayEquals(level.getLayerMap().getBytes(), again.getLayerMap().getBytes());
    }

    @Test
    void aLayerTenWideSavesAndReadsBack() throws Exception {
        J2L level = new J2L(castle().toString());
        // A width of 10 needs three 4-tile words per row, two slots beyond the width, unlike layer
        // 3 where 6 tiles fit two words.
        level.getLayerMap().setLayer(0, layer(10, 3));
        Path saved = dir.resolve("wide.j2l");
        level.save(saved.toString());

        J2L again = new J2L(saved.toString());
        assertArrayEquals(tiles(layer(10, 3)), tiles(again.getLayerMap().getLayer(0)));
        // Layer 3 must survive layer 0 being replaced.
        assertArrayEquals(tiles(level.getLayerMap().getLayer(3)), tiles(again.getLayerMap().getLayer(3)));
    }

    @Test
    void aTileWordOfFewerThanFourIdsIsPaddedWithZeros() {
        // Eight zero bytes make one all-zero word at index 0, so the added word gets index 1.
        TileDictionary dictionary = new TileDictionary(new byte[8]);
        dictionary.addWord(new TileDictionary.TileWord(new short[] {5, 6}));

        assertEquals(1, dictionary.getWordIndex(new TileDictionary.TileWord(new short[] {5, 6, 0, 0})));
        assertEquals("[(0,0,0,0), (5,6,0,0)]", dictionary.toString());
        // Two words of 8 bytes make 16.
        assertEquals(16, dictionary.getBytes().length);
    }

    @Test
    void aNewLevelWithALayerSavesAndReadsBack() throws Exception {
        J2L level = new J2L();
        level.newFile();
        level.getLayerMap().setLayer(3, layer(4, 2));
        Path saved = dir.resolve("new.j2l");
        level.save(saved.toString());

        J2L again = new J2L(saved.toString());
        assertEquals("LEVL", again.getHeader().getLEVL());
        assertFalse(again.getHeader().isTsf());
        assertArrayEquals(tiles(layer(4, 2)), tiles(again.getLayerMap().getLayer(3)));
    }

    @Test
    void aBrokenFileIsInvalid() throws Exception {
        byte[] bytes = Files.readAllBytes(castle());
        Path truncated = dir.resolve("truncated.j2l");
        // Dropping the last 3 bytes leaves the final block shorter than the header says.
        Files.write(truncated, Arrays.copyOf(bytes, bytes.length - 3));
        assertThrows(InvalidJ2LException.class, () -> new J2L(truncated.toString()));

        // Offset 238 is block 1's compressed size (230 + 1 * 8); setting it to the whole file
        // length claims more data than the file holds.
        Util.writeLong(bytes, bytes.length, 238);
        Path tooLong = dir.resolve("toolong.j2l");
        Files.write(tooLong, bytes);
        assertThrows(InvalidJ2LException.class, () -> new J2L(tooLong.toString()));
    }
}
