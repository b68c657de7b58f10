/*
 * Stores a grid of tile ids indexed [x][y], with width as the first dimension and height as the
 * second. hasTiles scans the cells and returns true at the first nonzero id.
 */
package com.ralnetix.api.level;

public class Layer {
    private int layerNum;
    private short[][] grid;
    public Layer(int sizeX, int sizeY){
        grid = new short[sizeX][sizeY];
    }
    public short getTileAt(int tileX, int tileY){
        return grid[tileX][tileY];
    }
    public void setTileAt(short tileId, int tileX, int tileY){
        grid[tileX][tileY] = tileId;
    }
    public int getWidth(){
        return grid.length;
    }
    public int getHeight(){
        // Reads the length of column 0, so the grid must be at least one column wide.
        return grid[0].length;
    }
    boolean hasTiles() {

        for (int i = 0; i < getWidth(); i++) {
            for (int j = 0; j < getHeight(); j++) {
                if(getTileAt(i,j)!=0){
                    return true;
                }
            }
        }
        return false;
    }


}
