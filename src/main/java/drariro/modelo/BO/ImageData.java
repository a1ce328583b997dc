package drariro.modelo.BO;

import com.sun.imageio.plugins.bmp.BMPMetadata;
import com.sun.imageio.plugins.jpeg.JPEGMetadata;
import com.sun.imageio.plugins.png.PNGMetadata;

import java.io.File;
import java.util.Iterator;
import java.util.Stack;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Lê e retorna informações de uma imagem.
 */
public class ImageData {
	
	/*
	 * Supported formats, used to switch on the reader's format name.
	 */
	public static enum Format { JPEG, JPG, PNG, BMP };
	
	/**
	 * These strings match the Format constant names.
	 */
	public static final String JPEG = "JPEG";
	public static final String JPG = "JPG";
	public static final String PNG = "PNG";
	public static final String BMP = "BMP";
	
	private String path;
	private int dpiX = 0;
	private int dpiY = 0;
	private int height = 0;
	private int width = 0;
	
	/**
	 * Read the properties of the Image.
	 *
	 * @param completePath Absolute name of archive.
	 */
	public ImageData(String completePath){
		path = completePath;
		initData();
	}
	
	/**
	 * Init data about image
	 */
	private void initData(){
		// Any failure is caught and printed, and fields keep whatever was set before it. This
		// covers an unreadable file, an unknown format or a missing field.
		// The stream is closed on every path.
		File file = new File(path);
		try(ImageInputStream iis = ImageIO.createImageInputStream(file)){
		    Iterator<ImageReader> readers = ImageIO.getImageReaders(iis);
		    // With no reader available, every field stays 0.
		    if (readers.hasNext()) {
		    	//pick the first available ImageReader
		        ImageReader reader = readers.next();
		        
		        //attach source to the reader 
		        String name = reader.getFormatName();
		        // Format names outside the enum throw here and end in the catch block.
		        Format formatID = Format.valueOf(name.toUpperCase());
		        // Opens the stream in seek-forward-only mode.
		        reader.setInput(iis, true);
		        
		        switch(formatID){
					case  JPG:
					case JPEG:{
						JPEGMetadata metadataJPG = (JPEGMetadata)reader.getImageMetadata(0);
						Node node = metadataJPG.getAsTree(metadataJPG.getNativeMetadataFormatName()); // Node com todos os dados
						// findValue returns "" when the name is absent, hence the isEmpty checks.
						// The dimensions have no such check, so a missing one throws after the DPI
						// values are already set.
						String resolutionX = findValue("Xdensity", node);
						String resolutionY = findValue("Ydensity", node);
						String dimX = findValue("samplesPerLine", node);
						String dimY = findValue("numLines", node);
									
						if(!resolutionX.isEmpty()){ this.setDpiX(Integer.valueOf(resolutionX)); }
						if(!resolutionY.isEmpty()){ this.setDpiY(Integer.valueOf(resolutionY)); }
						this.setHeight(Integer.valueOf(dimY));
						this.setWidth(Integer.valueOf(dimX));
					}break;
					case PNG:{
						PNGMetadata metadataPNG = (PNGMetadata)reader.getImageMetadata(0);
						
						int pxXunit = metadataPNG.pHYs_pixelsPerUnitXAxis;
		                int pxYunit = metadataPNG.pHYs_pixelsPerUnitYAxis;
		                
		                // Meter units
		                this.setDpiX((int)(2.54 * pxXunit/100d));
		                this.setDpiY((int)(2.54 * pxYunit/100d));
		                
		            	this.setHeight(metadataPNG.IHDR_height);
						this.setWidth(metadataPNG.IHDR_width);
					}break;
					case BMP:{
						BMPMetadata metadataBMP = (BMPMetadata)reader.getImageMetadata(0);
						
						int pxXm = metadataBMP.xPixelsPerMeter;
		                int pxYm = metadataBMP.yPixelsPerMeter;
		                // Same per-metre conversion as PNG.
		                this.setDpiX((int)(2.54 * pxXm/100d));
		                this.setDpiY((int)(2.54 * pxYm/100d));
		                
		            	this.setHeight(metadataBMP.height);
						this.setWidth(metadataBMP.width);
					}break;
					default: throw new Exception("This image format is not supported!");
		        }//End switch
		    }//End if
		}catch(Exception e){
			e.printStackTrace(); //Usar logger
		}
	}
	
	/**
	 * Get the X density
	 * @return The density of pixel in x
	 */
	public int getDpiX() {
		return dpiX;
	}
	
	/**
	 * Set the X density
	 * @param dpiX Density of pixel
	 */
	public void setDpiX(int dpiX) {
		this.dpiX = dpiX;
	}
	
	/**
	 * Get the Y density
	 * @return The density of pixel in y
	 */
	public int getDpiY() {
		return dpiY;
	}
	
	/**
	 * Set the Y density
	 * @param dpiY Density of pixel in y
	 */
	public void setDpiY(int dpiY) {
		this.dpiY = dpiY;
	}
	
	/**
	 * Get the Image height
	 * @return Height of Image
	 */
	public int getHeight() {
		return height;
	}
	
	/**
	 * Set the Image height
	 * @param height Height of Image
	 */
	public void setHeight(int height) {
		this.height = height;
	}
	
	/**
	 * Get the complete Image path
	 * @return Image path
	 */
	public String getPath(){
		return path;
	}
	
	/**
	 * Get the Image width
	 * @return Width of Image
	 */
	public int getWidth() {
		return width;
	}
	
	/**
	 * Set the Image width
	 * @param width Width of Image
	 */
	public void setWidth(int width) {
		this.width = width;
	}
	
	/**
	 * Has a density in X ?
	 * @return True if the X density is known
	 */
	public boolean hasDpiX(){
		// 0 means the density is unknown.
		return dpiX != 0;
	}
	
	/**
	 * Has a density in Y ?
	 * @return True if the Y density is known
	 */
	public boolean hasDpiY(){
		return dpiY != 0;
	}
	
	/**
	 * Search the value on node using DFS.
	 * @param name The name of node
	 * @param node The node
	 * @return The value of node
	 */
	private static String findValue(String name, Node node){
        // Depth-first, pre-order search. A node's own name is checked before its attributes.
        // Children are pushed in reverse, so the first child is popped first and the first match
        // in document order wins. Returns "" when nothing matches.
        Node actual = null;
        Stack<Node> stack = new Stack<Node>();
        stack.add(node); //first node
        
        //Search the informed code in the meta data
        while(!stack.isEmpty()){
        	actual = stack.pop();
        	if(name.equals(actual.getNodeName())){
        	    stack.clear();
        	    // When the match is an element rather than an attribute, DOM returns null here.
        	    return actual.getNodeValue();
        	}
        
        	if(actual.hasAttributes()){
        		NamedNodeMap attributes = actual.getAttributes();
        		int n = attributes.getLength();
        		for(int i=0; i<n; i++){
        			Node attr = attributes.item(i);
        			 if(name.equals(attr.getNodeName())){
        			        stack.clear();
        			        return attr.getNodeValue();
        			  }
        		}
        	}
 		 
        	if(actual.hasChildNodes()){
        		NodeList children = actual.getChildNodes();
        		for(int i=(children.getLength()-1); i >= 0; i--){
        			Node child = children.item(i);
        			stack.push(child);
        		}
        	}
        }
        
        stack.clear();
        return "";
	}
	
}
