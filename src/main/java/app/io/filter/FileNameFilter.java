package app.io.filter;

import java.io.File;
import java.io.FilenameFilter;

public final class FileNameFilter implements FilenameFilter {
	public final int mode;
	public final String pattern;

	public FileNameFilter(String pattern, int mode) {
		this.mode = mode;
		this.pattern = pattern;
	}

	@Override
	public final boolean accept(File parent, String name) {
		// Mode 0 accepts names ending with pattern, as FileUtils.prepareUniqueFileName's extension
		// filter does. Any other mode accepts names beginning with pattern, case-sensitively.
		switch (mode) {
			case 0:
				return name.endsWith(pattern);
			default:
				return name.startsWith(pattern);
		}
	}
}
