package com.ralnetix.api.level;

import com.ralnetix.api.common.BunchOfBytes;
import com.ralnetix.api.util.Util;

import java.util.HashMap;

public class LevelHeader implements BunchOfBytes {
    private byte[] data;
    private HashMap<String, ByteRange> offsets = new HashMap<>();
    public LevelHeader(byte[] data){

        this.data = data;
        int index = 0;
        // Each range starts where the previous one ended, and the total is 262 bytes, which
        // J2L.HEADER_SIZE must match.
        offsets.put("copyright",new ByteRange(index, index += 180));
        offsets.put("LEVL",new ByteRange(index, index += 4));
        offsets.put("passwordHash",new ByteRange(index, index += 3));
        // This is a one-byte range, because the start takes index before it is incremented.
        offsets.put("hideLevel",new ByteRange(index++, index));
        offsets.put("levelName",new ByteRange(index, index += 32));
        offsets.put("version",new ByteRange(index, index += 2));
        // fileSize starts at offset 222 and crc32 at offset 226, where J2L.getBytes writes the
        // CRC through setCRC.
        offsets.put("fileSize",new ByteRange(index, index +=  4));
        offsets.put("crc32",new ByteRange(index, index +=  4));
        // Each data block has a compressed size (cdata) followed by an uncompressed size (udata),
        // and these are read in turn by J2L.parseFile.
        offsets.put("cdata1",new ByteRange(index, index +=  4));
        offsets.put("udata1",new ByteRange(index, index += 4));
        offsets.put("cdata2",new ByteRange(index, index +=  4));
        offsets.put("udata2",new ByteRange(index, index +=  4));
        offsets.put("cdata3",new ByteRange(index, index +=  4));
        offsets.put("udata3",new ByteRange(index, index +=  4));
        offsets.put("cdata4",new ByteRange(index, index +=  4));
        offsets.put("udata4",new ByteRange(index, index +=  4));
    }
    public String getLEVL(){

        return Util.readString(data,offsets.get("LEVL").startIndex,offsets.get("LEVL").endIndex);
    }

    public String getPasswordHash()
    {

        return Util.readString(data,offsets.get("passwordHash").startIndex,offsets.get("passwordHash").endIndex);
    }
    public boolean getHideLevel() {
        return Util.readBool(data,offsets.get("hideLevel").startIndex);
    }
    public String getLevelName(){
       return Util.readString(data,offsets.get("levelName").startIndex,offsets.get("levelName").endIndex);
    }
    public String getVersion(){
        return Util.readString(data,offsets.get("version").startIndex,offsets.get("version").endIndex);
    }
    public boolean isTsf(){
        // The version is compared with the character 3, not '3'; a version whose first byte is
        // zero reads back empty and is not TSF.
        if(getVersion().startsWith("\u0003"))/* a first version byte of 3 marks a TSF level */
        {
            return true;
        }
        return false;
    }
    public void setLEVL(String levl){
        System.arraycopy(levl.getBytes(), 0, data, offsets.get("LEVL").startIndex, offsets.get("LEVL").endIndex - offsets.get("LEVL").startIndex);
    }
    public void setVersion(short version){
        Util.writeShort(data,version,offsets.get("version").startIndex);
    }
    public int getFileSize(){
        return Util.readLong(data,offsets.get("fileSize").startIndex);
    }
    public void setFileSize(int size){
        Util.writeLong(data,size,offsets.get("fileSize").startIndex);
    }
    public int getCRC32(){
        return Util.readLong(data,offsets.get("crc32").startIndex);
    }
    public void setCRC(int value){
        Util.writeLong(data,value,offsets.get("crc32").startIndex);
    }
    public int getData1CompressedSize(){
        return Util.readLong(data,offsets.get("cdata1").startIndex);
    }
    public int getData1UncompressedSize(){
        return Util.readLong(data,offsets.get("udata1").startIndex);
    }
    public int getData2CompressedSize(){
        return Util.readLong(data,offsets.get("cdata2").startIndex);
    }
    public int getData2UncompressedSize(){
        return Util.readLong(data,offsets.get("udata2").startIndex);
    }
    public int getData3CompressedSize(){
        return Util.readLong(data,offsets.get("cdata3").startIndex);
    }
    public int getData3UncompressedSize(){
        return Util.readLong(data,offsets.get("udata3").startIndex);
    }
    public int getData4CompressedSize(){
        return Util.readLong(data,offsets.get("cdata4").startIndex);
    }
    public int getData4UncompressedSize(){
        return Util.readLong(data,offsets.get("udata4").startIndex);
    }
    public void setData1CompressedSize(int size){
        Util.writeLong(data, size, offsets.get("cdata1").startIndex);

    }
    public void setData1UncompressedSize(int size){
        Util.writeLong(data, size, offsets.get("udata1").startIndex);

    }
    public void setData2CompressedSize(int size){
        Util.writeLong(data, size, offsets.get("cdata2").startIndex);

    }
    public void setData2UncompressedSize(int size){
        Util.writeLong(data, size, offsets.get("udata2").startIndex);

    }
    public void setData3CompressedSize(int size){
        Util.writeLong(data, size, offsets.get("cdata3").startIndex);

    }
    public void setData3UncompressedSize(int size){
        Util.writeLong(data, size, offsets.get("udata3").startIndex);

    }
    public void setData4CompressedSize(int size){
        Util.writeLong(data, size, offsets.get("cdata4").startIndex);

    }
    public void setData4UncompressedSize(int size){
        Util.writeLong(data, size, offsets.get("udata4").startIndex);

    }
    public String getCopyright(){

        return Util.readString(data,offsets.get("copyright").startIndex,offsets.get("copyright").endIndex);
    }
    @Override
    public byte[] getBytes() {
        return data;
    }
}
