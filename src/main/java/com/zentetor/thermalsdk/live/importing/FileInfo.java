/*
 * Immutable description of one listed entry: its name, reference, time, size and directory flag.
 * The importer's native listing calls return these in arrays. Equality and hashing both use all
 * five fields, so equal objects also share a hash code.
 */
package com.zentetor.thermalsdk.live.importing;

import com.zentetor.thermalsdk.live.remote.LocalDateTime;

import java.util.Objects;

public class FileInfo
{
    public final String name;
    public final FileReference reference;
    public final LocalDateTime time;
    public final long size;
    public final boolean isDirectory;

    /**
     * Leaves every field null, zero or false; no Java code in this class calls it.
     */
    private FileInfo()
    {
        this.name = null;
        this.reference = null;
        this.time = null;
        this.size = 0;
        this.isDirectory = false;
    }

    public FileInfo(String aName, FileReference aReference, LocalDateTime aTime, long aSize)
    {
        // Sets isDirectory to false.
        this(aName, aReference, aTime, aSize, false);
    }

    public FileInfo(String aName, FileReference aReference, LocalDateTime aTime, long aSize, boolean aIsDirectory)
    {
        this.name = aName;
        this.reference = aReference;
        this.time = aTime;
        this.size = aSize;
        this.isDirectory = aIsDirectory;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileInfo fileInfo = (FileInfo) o;
        // Object fields are compared through Objects.equals, so two nulls count as equal. The
        // reference comparison goes through FileReference.equals, which compares natively.
        return Objects.equals(time, fileInfo.time) &&
                size == fileInfo.size &&
                isDirectory == fileInfo.isDirectory &&
                Objects.equals(name, fileInfo.name) &&
                Objects.equals(reference, fileInfo.reference);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(name, reference, time, size, isDirectory);
    }

    @Override
    public String toString()
    {
        // The reference is quoted, but it is printed through FileReference.toString, which itself
        // queries native code.
        return "FileInfo{" + "name='" + name + '\'' +
                ", reference='" + reference + '\'' +
                ", time=" + time +
                ", size=" + size +
                ", isDirectory=" + isDirectory +
                '}';
    }
}
