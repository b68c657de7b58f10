/*
 * Gives named access to the decompressed general level data block by mapping each field name to a
 * byte range within one array. The constructor builds the layout from the TSF flag alone, which
 * picks 1024 or 4096 tiles and 128 or 256 animation slots; it never reads the bytes. Each getter
 * or setter looks up a range and reads or writes through Util at its start, so writes change the
 * shared array that getBytes hands back.
 */
package com.ralnetix.api.level;

import com.ralnetix.api.common.BunchOfBytes;
import com.ralnetix.api.util.Util;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class GeneralLevelData implements BunchOfBytes {
    /*
     *  ┌────────────────────────────────────────────────────────────────────┐
     *  │  General level data.                                               │
     *  └────────────────────────────────────────────────────────────────────┘
     */
    private HashMap<String,ByteRange> offsets = new HashMap<>();
    public static class LayerProperties
    /*
     *  ┌────────────────────────────────────────────────────────────────────┐
     *  │        LayerProperties structure.                                  │
     *  └────────────────────────────────────────────────────────────────────┘
     */
    {
            boolean tileWidth;
            boolean tileHeight;
            boolean limitVisibleRegion;
            boolean textureMode;
            boolean parallaxStars;
    };

    /**
     * Bytes per animated tile entry in the anim block; 128 entries take 128 * 137 = 17536 bytes.
     */
    short SIZEOF_ANIMATED_TILE = 137;
    private byte[] data;
    /**
     * Tile count for the per-tile arrays: 1024 normally, 4096 when TSF is set.
     */
    private int MAX_TILES;

    public static class AnimatedTile
    {
            short FrameWait;
            short RandomWait;
            short PingPongWait;
            boolean PingPong;
            char Speed;
            char FrameCount;
            short[] Frame;
    };
    /**
     * Only the layout is computed here and uncompressed is stored as given, so a null array is
     * accepted; the second constructor relies on this.
     */
    public GeneralLevelData(byte[] uncompressed, boolean TSF){
        int index = 0;
        this.data = uncompressed;
        if(TSF){
            MAX_TILES = 1024 * 4;
        }
        else{

            MAX_TILES = 1024;
        }
        // index += n yields the end and moves index on in one step, so each range starts where the
        // last ended: jcsHorizontalOffset is 0..2, security1 2..4, jcsVerticalOffset 4..6.
        offsets.put("jcsHorizontalOffset",new ByteRange(index, index += 2));
        offsets.put("security1",new ByteRange(index, index += 2));
        offsets.put("jcsVerticalOffset",new ByteRange(index, index += 2));
        offsets.put("security2",new ByteRange(index, index += 2));
        // index++ passes the old value as the start and the incremented one as the end, giving
        // one-byte ranges such as secAndLayer at 8..9.
        offsets.put("secAndLayer",new ByteRange(index++, index));
        offsets.put("minLight",new ByteRange(index++, index));
        offsets.put("startLight",new ByteRange(index++, index));
        offsets.put("animCount",new ByteRange(index, index += 2));
        offsets.put("verticalSplitScreen",new ByteRange(index++, index));
        offsets.put("isLevelMultiplayer",new ByteRange(index++, index));
        // bufferSize covers 15..19, so the 32-byte name fields that follow start at 19; levelName
        // is 19..51.
        offsets.put("bufferSize",new ByteRange(index, index += 4));

        offsets.put("levelName",new ByteRange(index, index += 32));
        offsets.put("tileset",new ByteRange(index, index += 32));
        offsets.put("bonusLevel",new ByteRange(index, index += 32));
        offsets.put("nextLevel",new ByteRange(index, index += 32));
        offsets.put("secretLevel",new ByteRange(index, index += 32));
        offsets.put("musicFile",new ByteRange(index, index += 32));
        // Sixteen slots of 512 bytes each, 211..8403, which getHelpString splits by id.
        offsets.put("helpString",new ByteRange(index, index += 512 * 16));
        offsets.put("layerProperties",new ByteRange(index, index += 32));
        // These 8 bytes after layerProperties (8403..8435) get no name, so no accessor reaches
        // them.
        index+=8;
        // One byte per layer for eight layers, 8443..8451.
        offsets.put("layerHasTiles",new ByteRange(index, index += 8));
        // Eight 4-byte values, one per layer, 8451..8483.
        offsets.put("layerWidth",new ByteRange(index, index += 8 * 4));
        offsets.put("layerRealWidth",new ByteRange(index, index += 8 * 4));
        offsets.put("layerHeight",new ByteRange(index, index += 8 * 4));
        offsets.put("layerZAxis",new ByteRange(index, index += 8 * 4));
        // 72 unnamed bytes are skipped here, moving index from 8579 to 8651.
        index+=8;
        index +=8 * 4;
        index += 8 * 4;
        offsets.put("layerXSpeed",new ByteRange(index, index += 8 * 4));
        offsets.put("layerYSpeed",new ByteRange(index, index += 8 * 4));
        offsets.put("layerAutoXSpeed",new ByteRange(index, index += 8 * 4));
        offsets.put("layerAutoXSpeed",new ByteRange(index, index += 8 * 4));
        offsets.put("layerTextureMode",new ByteRange(index, index += 8));
        offsets.put("layerTextureParams",new ByteRange(index, index += 8 * 3));
        offsets.put("animOffset",new ByteRange(index, index += 2));
        // Four bytes per tile: 4096 bytes normally or 16384 with TSF.
        offsets.put("tilesetEvents",new ByteRange(index, index += this.MAX_TILES * 4));
        offsets.put("isTileFlipped",new ByteRange(index, index += this.MAX_TILES * 1));
        offsets.put("tileTypes",new ByteRange(index, index += this.MAX_TILES * 1));
        // MAX_TILES more unnamed bytes lie before the anim block.
        index += this.MAX_TILES;
        if(TSF) {
            // With TSF the anim block holds 256 entries, 256 * 137 = 35072 bytes, twice the
            // non-TSF size.
            offsets.put("anim",new ByteRange(index, index += 256 * SIZEOF_ANIMATED_TILE));
        }
        else{

            offsets.put("anim",new ByteRange(index, index += 128 * SIZEOF_ANIMATED_TILE));
        }
        // The end of padding is the total block length, which the blank constructor uses to size
        // the array.
        offsets.put("padding",new ByteRange(index, index += 512));
    }

    /**
     * Creates blank general level data of the full size laid out above.
     */
    public GeneralLevelData(boolean TSF){
        // The layout is built with no data first, then a zeroed array of the full length is made;
        // without TSF that is 34029 bytes.
        this(null, TSF);
        this.data = new byte[offsets.get("padding").endIndex];
    }

    /**
     * Gets the JCS horizontal offset
     * @return The horizontal offset
     */
    public short getJcsHorizontalOffset(){
        // Only startIndex is used; the width read comes from the Util call, here a short over the
        // 2-byte range at 0.
        return Util.readShort(data, offsets.get("jcsHorizontalOffset").startIndex);
    }
    /**
     * Gets the first security value
     * @return the first security value
     */
    public short getSecurity1() {
        return Util.readShort(data, offsets.get("security1").startIndex);
    }
    /**
     * Gets the JCS vertical offset
     * @return The vertical offset
     */
    public short getJcsVerticalOffset(){
        return Util.readShort(data,offsets.get("jcsVerticalOffset").startIndex);
    }
    /**
     * Gets the second security value
     * @return the second security value
     */
    public short getSecurity2(){
        return Util.readShort(data,offsets.get("security2").startIndex);
    }
    /**
     * security and number of layers.
     * @return the combined security and layer byte
     */
    public byte getSecAndLayer(){
        // secAndLayer is a single byte at offset 8.
        return Util.readByte(data,offsets.get("secAndLayer").startIndex);
    }
    /**
     * Returns minLight
     * @return the minimum light value
     */
    public byte getMinLight(){
        return Util.readByte(data,offsets.get("minLight").startIndex);
    }
    /**
     * Returns startLight
     * @return the starting light value
     */
    public byte getStartLight(){
        return Util.readByte(data,offsets.get("startLight").startIndex);
    }
    /**
     * animCount is the 2-byte field at 11..13.
     */
    public short getAnimCount() {
        return Util.readShort(data, offsets.get("animCount").startIndex);
    }
    public boolean getVerticalSplitScreen() {
        // verticalSplitScreen is the single byte at 13.
        return Util.readBool(data, offsets.get("verticalSplitScreen").startIndex);
    }

    public boolean getIsLevelMultiplayer() {
        return Util.readBool(data,offsets.get("isLevelMultiplayer").startIndex);
    }
    public int getBufferSize(){
        // bufferSize spans 4 bytes (15..19), read as an int.
        return Util.readLong(data,offsets.get("bufferSize").startIndex);
    }
    public String getLevelName(){
        // Both ends of the 32-byte range are passed, so the string is read from bytes 19..51 only.
        return Util.readString(data,offsets.get("levelName").startIndex,offsets.get("levelName").endIndex);
    }
    public String getTileset(){
        return Util.readString(data,offsets.get("tileset").startIndex,offsets.get("tileset").endIndex);
    }
    public String getBonusLevel(){
        return Util.readString(data,offsets.get("bonusLevel").startIndex,offsets.get("bonusLevel").endIndex);
    }
    public String getNextLevel(){
        return Util.readString(data,offsets.get("nextLevel").startIndex,offsets.get("nextLevel").endIndex);
    }
    public String getSecretLevel(){
        return Util.readString(data,offsets.get("secretLevel").startIndex,offsets.get("secretLevel").endIndex);
    }
    public String getMusicFile(){
        return Util.readString(data,offsets.get("musicFile").startIndex,offsets.get("musicFile").endIndex);

    }
    public boolean getlayerHasTiles(int layer){



        // layer is used as a byte offset into the 8-byte layerHasTiles range, so layers 0..7 map
        // to bytes 8443..8450.
        return  Util.readBool(data,offsets.get("layerHasTiles").startIndex + layer);
    }
    public void setlayerHasTiles(int layer, boolean hasTiles) {

        // Writes straight into data, so the change shows up in the array getBytes returns.
        Util.writeBool(data,hasTiles,offsets.get("layerHasTiles").startIndex + layer);
    }




    public String getHelpString(int id){
        // Only ids 0..15 are accepted, matching the sixteen 512-byte slots; any other id throws.
        if(id<=15&&id>=0) {
            // For id 2 the slot runs from 211 + 1024 = 1235 to 211 + 1536 = 1747.
            return Util.readString(data,offsets.get("helpString").startIndex + 512 * id,
                    offsets.get("helpString").startIndex + 512 * (id + 1));
        }
        else{

            throw new ArrayIndexOutOfBoundsException("Index out of range");
        }
    }
    public List<String> getHelpStrings(){
        List<String> result = new LinkedList<>();
        // Reads all sixteen slots in order, so the list always has 16 entries, with index equal to
        // id.
        for(int i = 0;i<16;i++)
        {

            result.add(getHelpString(i));
        }
        return result;
    }

    /**
     Total layer width.
     */
    public int getLayerWidth(int layer){
        // Each layer has a 4-byte entry; layer 3 reads at 8451 + 12 = 8463.
        return Util.readLong(data,offsets.get("layerWidth").startIndex+layer*4);
    }
    public void setLayerWidth(int layer,int width){
        // Writes the 4-byte entry in place, at the same offset getLayerWidth reads.
        Util.writeLong(data,width,offsets.get("layerWidth").startIndex+layer*4);
    }
    public int getLayerRealWidth(int layer){
        return Util.readLong(data,offsets.get("layerRealWidth").startIndex+layer*4);
    }

    /**
     Total layer height.
     */
    public int getLayerHeight(int layer){
        // Layer entries start at 8515; layer 1 reads at 8519.
        return Util.readLong(data,offsets.get("layerHeight").startIndex+layer*4);
    }
    public void setLayerHeight(int layer, int height) {
        Util.writeLong(data,height,offsets.get("layerHeight").startIndex+layer*4);
    }
    @Override
    public byte[] getBytes() {
        return data;
    }

}
