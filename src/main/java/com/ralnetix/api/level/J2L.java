/*
 * Reads and writes a level file made of a 262-byte header followed by four zlib-compressed blocks:
 * general level data, event map, tile dictionary and layer map, in that order. parseFile opens a
 * stream that the private read methods share, and they must run in file order, since each consumes
 * the next block, general data needs the header's TSF flag, and the layer map is built from the
 * general data and tile dictionary. getBytes reverses this: it compresses each block, writes the
 * sizes, total length and a CRC32 into the header, and joins everything into one array that save
 * writes to disk.
 */
package com.ralnetix.api.level;

import com.google.common.io.Files;
import com.ralnetix.api.common.BunchOfBytes;
import com.ralnetix.api.exception.InvalidJ2LException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class J2L implements BunchOfBytes {
    /**
     * Shared by the read methods during parseFile and closed when parsing ends.
     */
    FileInputStream stream;
    LevelHeader header;
    GeneralLevelData generalData;
    EventMap eventMap;
    TileDictionary tileDictionary;
    TileLayerMap layerMap;
    /**
     * Must equal the sum of the header ranges in LevelHeader.
     */
    private static final int HEADER_SIZE = 262;
    public J2L(){}
    public J2L(String filename) throws IOException, DataFormatException, InvalidJ2LException {
        parseFile(filename);
    }
    /**
     * Sets this J2L to a new blank level: a LEVL header of a version that isn't TSF, empty general
     * data, an empty event map, a tile dictionary holding only the empty word and no layers.
     */
    public void newFile(){
        header = new LevelHeader(new byte[HEADER_SIZE]);
        header.setLEVL("LEVL");
        header.setVersion((short) 0x0202);
        generalData = new GeneralLevelData(false);
        eventMap = new EventMap(new byte[0]);
        tileDictionary = new TileDictionary(new byte[8]);
        // Built last because it is given the general data and tile dictionary made just before.
        layerMap = new TileLayerMap(new byte[0], generalData, tileDictionary);
    }
    public void parseFile(String filename) throws IOException, DataFormatException, InvalidJ2LException {
        File file = new File(filename);
        // A new stream replaces the previous one for each parse.
        stream = new FileInputStream(file);
        try {
            header = readHeader();
            // The header must already be stored, since readGeneralLevelData asks it for the TSF
            // flag.
            generalData = readGeneralLevelData(header.getData1CompressedSize(), header.getData1UncompressedSize());
            eventMap = readEventMap(header.getData2CompressedSize(), header.getData2UncompressedSize());
            tileDictionary = readTileDictionary(header.getData3CompressedSize(), header.getData3UncompressedSize());
            layerMap = readLayerMap(header.getData4CompressedSize(), header.getData4UncompressedSize());
        } finally {
            // The stream is closed even if a block fails, but fields assigned before the failure
            // keep their new values.
            stream.close();
        }
    }
    private LevelHeader readHeader() throws IOException {
        byte[] header = new byte[HEADER_SIZE];
        // Reads the header bytes from the start of the stream, before any block.
        stream.read(header);
        return new LevelHeader(header);
    }
    private TileLayerMap readLayerMap(int compressedSize, int uncompressedSize) throws IOException, DataFormatException, InvalidJ2LException {
        byte[] uncompressed = readZlib(compressedSize, uncompressedSize);
        return new TileLayerMap(uncompressed, generalData, tileDictionary);
    }
    private TileDictionary readTileDictionary(int compressedSize, int uncompressedSize) throws IOException, DataFormatException, InvalidJ2LException {
        byte[] uncompressed = readZlib(compressedSize, uncompressedSize);
        return new TileDictionary(uncompressed);
    }
    private EventMap readEventMap(int compressedSize, int uncompressedSize) throws IOException, DataFormatException, InvalidJ2LException {
        byte[] uncompressed = readZlib(compressedSize, uncompressedSize);
        return new EventMap(uncompressed);
    }
    private byte[] readZlib(int compressedSize, int uncompressedSize) throws IOException, DataFormatException, InvalidJ2LException {
        // Bytes left in the file after the current stream position, used to reject a compressed
        // size that runs past the end.
        long remaining = stream.getChannel().size() - stream.getChannel().position();
        if(compressedSize < 0 || uncompressedSize < 0 || compressedSize > remaining){
            throw new InvalidJ2LException();
        }
        byte[] compressedBytes = new byte[compressedSize];
        stream.read(compressedBytes);
        Inflater decompresser = new Inflater();
        decompresser.setInput(compressedBytes, 0, compressedSize);
        ByteArrayOutputStream uncompressedOutput = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            // Inflates in chunks of at most 8192 bytes and never asks for more than is still
            // missing; 20000 bytes come out as 8192, 8192 and 3616.
            while(uncompressedOutput.size() < uncompressedSize){
                int count = decompresser.inflate(buffer, 0, Math.min(buffer.length, uncompressedSize - uncompressedOutput.size()));
                // inflate returns 0 when it needs more input or has finished, so the loop stops
                // instead of spinning; the size check below then decides.
                if(count == 0){
                    break;
                }
                uncompressedOutput.write(buffer, 0, count);
            }
        } finally {
            // Releases the inflater's native memory even if inflate throws.
            decompresser.end();
        }
        // Short output, from truncated or bad data, is reported as an invalid level rather than
        // returned.
        if(uncompressedOutput.size() != uncompressedSize){
            throw new InvalidJ2LException();
        }
        return uncompressedOutput.toByteArray();
    }
    private byte[] writeZlib(byte[] bytes){

        // Output capacity is the input length times 1.01 plus 12; for 34029 bytes that is (int)
        // 34381.29 = 34381.
        byte[] output = new byte[(int)(bytes.length * 1.01 + 12)];
        Deflater compresser = new Deflater(Deflater.BEST_COMPRESSION);
        compresser.setInput(bytes);
        compresser.finish();
        // The input is finished before this single deflate call, so its return value is the full
        // compressed length.
        int compressedDataLength = compresser.deflate(output);
        compresser.end();
        // Copies only the written bytes so the array length equals the compressed size stored in
        // the header.
        byte[] shortened = new byte[compressedDataLength];
        System.arraycopy(output, 0, shortened, 0, compressedDataLength);
        return shortened;
    }
    private GeneralLevelData readGeneralLevelData(int compressedSize, int uncompressedSize) throws IOException, DataFormatException, InvalidJ2LException {
        byte[] uncompressed = readZlib(compressedSize, uncompressedSize);
        writeZlib(uncompressed);
        return new GeneralLevelData(uncompressed, header.isTsf());
    }
    public void save(String filename) throws IOException {
        Files.write(getBytes(), new File(filename));
    }
    public LevelHeader getHeader() {
        return header;
    }
    public GeneralLevelData getGeneralData() {
        return generalData;
    }
    public EventMap getEventMap() {
        return eventMap;
    }
    public TileDictionary getTileDictionary() {
        return tileDictionary;
    }
    public TileLayerMap getLayerMap() {
        return layerMap;
    }
    @Override
    public byte[] getBytes() {
        // This is the header's own array, so the setters below change it in place before it is
        // copied into result.
        byte[] header = this.header.getBytes();
        byte[] data1Bytes = this.generalData.getBytes();
        byte[] data2Bytes = this.eventMap.getBytes();
        byte[] data3Bytes = this.tileDictionary.getBytes();
        byte[] data4Bytes = this.layerMap.getBytes();
        byte[] compressedGeneralData = writeZlib(data1Bytes);
        byte[] compressedEventMap = writeZlib(data2Bytes);
        byte[] compressedTileDictionary = writeZlib(data3Bytes);
        byte[] compressedLayerMap = writeZlib(data4Bytes);
        // Sizes are written into the header before it is copied, so the copied header carries the
        // new sizes and file size.
        this.header.setData1UncompressedSize(data1Bytes.length);
        this.header.setData2UncompressedSize(data2Bytes.length);
        this.header.setData3UncompressedSize(data3Bytes.length);
        this.header.setData4UncompressedSize(data4Bytes.length);
        this.header.setData1CompressedSize(compressedGeneralData.length);
        this.header.setData2CompressedSize(compressedEventMap.length);
        this.header.setData3CompressedSize(compressedTileDictionary.length);
        this.header.setData4CompressedSize(compressedLayerMap.length);
        // The compressed blocks are laid out back to back, so the total is 262 plus their sum.
        int compressedLength = compressedGeneralData.length + compressedEventMap.length + compressedTileDictionary.length + compressedLayerMap.length;
        int totalLength = header.length + compressedLength;
        this.header.setFileSize(totalLength);
        byte[] result = new byte[totalLength];

        ByteBuffer byteBuffer = ByteBuffer.wrap(result);
        byteBuffer.put(header);
        byteBuffer.put(compressedGeneralData);
        byteBuffer.put(compressedEventMap);
        byteBuffer.put(compressedTileDictionary);
        byteBuffer.put(compressedLayerMap);
        CRC32 crc = new CRC32();
        // The checksum covers only the compressed blocks, starting right after the header.
        crc.update(result, header.length, compressedLength);
        // the CRC32 field sits at offset 226, after the 4-byte file size; the header is copied
        // again once it holds the CRC
        this.header.setCRC((int)crc.getValue());
        byteBuffer.put(0, header);
        return result;
    }
}
