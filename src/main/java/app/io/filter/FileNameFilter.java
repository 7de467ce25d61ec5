package app.io.filter;

import com.zentetor.thermalsdk.utils.FileUtils;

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
		// Mode 0 defers to FileUtils.a. Any other mode accepts names beginning with pattern,
		// case-sensitively.
		switch (mode) {
			case 0:
				return FileUtils.a(parent, pattern, name);
			default:
				return name.startsWith(pattern);
		}
	}
}
