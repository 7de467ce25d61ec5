/*
 * Immutable folder entry holding a name, a reference and a time, returned in arrays by the
 * importer's workfolder listings. Equality and hashing use all three fields and accept null
 * values.
 */
package com.zentetor.thermalsdk.live.importing;

import com.zentetor.thermalsdk.live.remote.LocalDateTime;

import java.util.Objects;

public class FolderInfo
{
    public final String name;
    public final FolderReference reference;
    public final LocalDateTime time;

    /**
     * Leaves all fields null; no Java code in this class calls it.
     */
    private FolderInfo()
    {
        this.name = null;
        this.reference = null;
        this.time = null;
    }

    public FolderInfo(String aName, FolderReference aReference, LocalDateTime aTime)
    {
        this.name = aName;
        this.reference = aReference;
        this.time = aTime;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FolderInfo that = (FolderInfo) o;
        // The reference comparison delegates to FolderReference.equals, which compares the two
        // references natively.
        return Objects.equals(time, that.time) &&
                Objects.equals(name, that.name) &&
                Objects.equals(reference, that.reference);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(name, reference, time);
    }

    @Override
    public String toString()
    {
        return "FolderInfo{" +
                "name='" + name + '\'' +
                ", reference='" + reference + '\'' +
                ", time=" + time +
                '}';
    }
}
