/*
 * Stand-in for ZBar's Android binding (net.sourceforge.zbar), whose native library is not served
 * by any package registry. Written from the app's caller only (scan/ScanViewMainActivity); the
 * decoding of the grey frame is handed to ZXing (com.google.zxing core).
 */
package net.sourceforge.zbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** The codes found by the last scan of an ImageScanner. */
public class SymbolSet implements Iterable<Symbol> {
	private final List<Symbol> symbols;

	/**
	 * Unlike ZBar's SymbolSet, this has no size().
	 */
	SymbolSet(List<Symbol> symbols) {
		this.symbols = Collections.unmodifiableList(new ArrayList<Symbol>(symbols));
	}

	@Override
	public Iterator<Symbol> iterator() {
		return symbols.iterator();
	}
}
