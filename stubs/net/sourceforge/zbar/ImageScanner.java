/*
 * Stand-in for ZBar's Android binding (net.sourceforge.zbar), whose native library is not served
 * by any package registry. Written from the app's caller only (scan/ScanViewMainActivity); the
 * decoding of the grey frame is handed to ZXing (com.google.zxing core).
 */
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds the codes in a grey frame. Config.X_DENSITY > 0 scans the frame as it is (horizontal
 * lines), Config.Y_DENSITY > 0 scans it turned by 90 degrees (vertical lines), so a bar code is
 * found lying either way; a density of 0 switches that direction off.
 */
public class ImageScanner {
	/** The kinds of code ZBar reads. */
	private static final List<BarcodeFormat> FORMATS = Arrays.asList(BarcodeFormat.QR_CODE,
			BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
			BarcodeFormat.ITF, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODABAR,
			BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.PDF_417);

	private final Map<Integer, Integer> config = new HashMap<Integer, Integer>();
	private SymbolSet results = new SymbolSet(new ArrayList<Symbol>());

	public ImageScanner() {
		config.put(Config.X_DENSITY, 1);
		config.put(Config.Y_DENSITY, 1);
	}

	/**
	 * Sets a setting for a kind of code; the densities apply to all kinds, so the kind
	 * (symbology, 0 = all) only names where the setting goes.
	 */
	public void setConfig(int symbology, int setting, int value) {
		// The symbology is ignored, and settings other than the two densities are stored but never
		// read, unlike ZBar.
		config.put(setting, value);
	}

	/**
	 * Scans the image (format "Y800"/"GREY": the first width*height bytes are the grey plane) and
	 * keeps what it found for getResults().
	 *
	 * @return the number of codes found, 0 for none
	 */
	public int scanImage(Image image) {
		List<Symbol> found = new ArrayList<Symbol>();
		Set<String> seen = new HashSet<String>();
		int width = image.getWidth();
		int height = image.getHeight();
		byte[] grey = image.getData();
		// Any positive density scans every line here, whereas ZBar with a density of n scans only
		// every n-th line.
		if (config.get(Config.X_DENSITY) > 0) {
			decode(new PlanarYUVLuminanceSource(grey, width, height, 0, 0, width, height, false), found, seen);
		}
		if (config.get(Config.Y_DENSITY) > 0) {
			byte[] turned = turn(grey, width, height);
			decode(new PlanarYUVLuminanceSource(turned, height, width, 0, 0, height, width, false), found, seen);
		}
		results = new SymbolSet(found);
		// Never -1, which ZBar returns for an error.
		return found.size();
	}

	public SymbolSet getResults() {
		return results;
	}

	private static void decode(LuminanceSource source, List<Symbol> found, Set<String> seen) {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.POSSIBLE_FORMATS, FORMATS);
		GenericMultipleBarcodeReader reader = new GenericMultipleBarcodeReader(new MultiFormatReader());
		Result[] decoded;
		try {
			decoded = reader.decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
		} catch (NotFoundException e) {
			return;
		}
		for (Result result : decoded) {
			int type = typeOf(result.getBarcodeFormat());
			// The same code read in both directions is one symbol.
			if (seen.add(type + ":" + result.getText())) {
				found.add(new Symbol(type, result.getText()));
			}
		}
	}

	/** The grey plane turned by 90 degrees clockwise: height columns wide, width rows high. */
	private static byte[] turn(byte[] grey, int width, int height) {
		byte[] turned = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				turned[x * height + (height - 1 - y)] = grey[y * width + x];
			}
		}
		return turned;
	}

	private static int typeOf(BarcodeFormat format) {
		switch (format) {
		case QR_CODE:
			return Symbol.QRCODE;
		case EAN_8:
			return Symbol.EAN8;
		case EAN_13:
			return Symbol.EAN13;
		case UPC_A:
			return Symbol.UPCA;
		case UPC_E:
			return Symbol.UPCE;
		case ITF:
			return Symbol.I25;
		case RSS_14:
			return Symbol.DATABAR;
		case RSS_EXPANDED:
			return Symbol.DATABAR_EXP;
		case CODABAR:
			return Symbol.CODABAR;
		case CODE_39:
			return Symbol.CODE39;
		case CODE_93:
			return Symbol.CODE93;
		case CODE_128:
			return Symbol.CODE128;
		case PDF_417:
			return Symbol.PDF417;
		default:
			return Symbol.NONE;
		}
	}
}
