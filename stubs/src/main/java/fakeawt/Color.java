// Stand-in for the AWT colour the export code names: an iText BaseColor, so iText calls accept it.
package fakeawt;

import com.itextpdf.text.BaseColor;

public class Color extends BaseColor {

	public static final Color white = new Color(255, 255, 255);
	public static final Color WHITE = white;

	public Color(int red, int green, int blue) {
		super(red, green, blue);
	}

}
