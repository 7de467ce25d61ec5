/*
 * Stand-in for the native importer core behind com.zentetor.thermalsdk.live.importing (see
 * NativeCore): the importer factory (creators registered per interface, else the core's own
 * CppImporter for the simulated camera), file references (a location and a path on the camera), and
 * the CppImporter over the simulated camera's storage (SimulatedCamera.storage()): listing its
 * images, copying them to a folder of the phone or into memory with progress and completion on the
 * core's thread, and deleting them.
 */
package atlasnative;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.Camera;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.importing.CollisionOption;
import com.zentetor.thermalsdk.live.importing.FileInfo;
import com.zentetor.thermalsdk.live.importing.FileReference;
import com.zentetor.thermalsdk.live.importing.FolderReference;
import com.zentetor.thermalsdk.live.importing.Importer;
import com.zentetor.thermalsdk.live.importing.ImporterFactory;
import com.zentetor.thermalsdk.live.importing.Location;
import com.zentetor.thermalsdk.live.importing.OnCompletion;
import com.zentetor.thermalsdk.live.importing.OnError;
import com.zentetor.thermalsdk.live.importing.OnFileCompletion;
import com.zentetor.thermalsdk.live.importing.OnFileError;
import com.zentetor.thermalsdk.live.importing.OnReceived;
import com.zentetor.thermalsdk.live.importing.ProgressCallback;
import com.zentetor.thermalsdk.live.remote.LocalDateTime;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class ShadowImporting {

    private ShadowImporting() {
    }

    /** A file or folder reference of the core: where on the camera, and its path there. */
    static final class Reference {
        final Location location;
        final String path;

        Reference(Location location, String path) {
            this.location = location;
            this.path = path;
        }
    }

    static Reference reference(long handle) {
        return NativeCore.get(handle);
    }

    static FileReference newFileReference(File file) {
        return NativeCore.construct(FileReference.class, new Class<?>[]{long.class},
                NativeCore.put(new Reference(Location.IMAGE_BASE, file.getAbsolutePath())));
    }

    static File fileOf(FileReference reference) {
        return new File(reference(((Long) NativeCore.getField(reference, "nativeReference"))).path);
    }

    @Implements(className = "com.zentetor.thermalsdk.live.importing.ImporterFactory", isInAndroidSdk = false)
    public static class ShadowImporterFactory {
        private static final Map<CommunicationInterface, ImporterFactory.ImporterCreator> creators = new ConcurrentHashMap<>();

        @Implementation
        protected static long getNativeInstance() {
            return NativeCore.handle();
        }

        @Implementation
        protected static void registerNative(long nativeInstance, CommunicationInterface communicationInterface,
                                             ImporterFactory.ImporterCreator creator) {
            creators.put(communicationInterface, creator);
        }

        @Implementation
        protected static Importer createNative(long nativeInstance, Camera camera) {
            if (camera == null || camera.getIdentity() == null) {
                return null;
            }
            ImporterFactory.ImporterCreator creator = creators.get(camera.getIdentity().communicationInterface);
            if (creator != null) {
                return creator.create();
            }
            if (!SimulatedCamera.isSimulated(camera.getIdentity())) {
                return null;
            }
            try {
                return (Importer) NativeCore.construct(Class.forName("com.zentetor.thermalsdk.live.importing.CppImporter"),
                        new Class<?>[]{long.class}, NativeCore.handle());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Implements(className = "com.zentetor.thermalsdk.live.importing.FileReference", isInAndroidSdk = false)
    public static class ShadowFileReference {
        @Implementation
        protected static long createNative(Location location, String path) {
            return NativeCore.put(new Reference(location, path));
        }

        @Implementation
        protected static void deleteNative(long handle) {
            NativeCore.remove(handle);
        }

        @Implementation
        protected static Location getLocationNative(long handle) {
            return reference(handle).location;
        }

        @Implementation
        protected static String getPathNative(long handle) {
            return reference(handle).path;
        }

        @Implementation
        protected static int compareNative(long handle, long other) {
            Reference a = reference(handle);
            Reference b = reference(other);
            int byLocation = a.location.compareTo(b.location);
            return byLocation != 0 ? byLocation : a.path.compareTo(b.path);
        }

        @Implementation
        protected static int hashNative(long handle) {
            Reference reference = reference(handle);
            return 31 * reference.location.hashCode() + reference.path.hashCode();
        }
    }

    @Implements(className = "com.zentetor.thermalsdk.live.importing.CppImporter", isInAndroidSdk = false)
    public static class ShadowCppImporter {
        @Implementation
        protected static FileInfo[] nativeListImages(long importer, FolderReference folder, boolean recursive, boolean showHidden) {
            File[] files = SimulatedCamera.storage().listFiles(File::isFile);
            Arrays.sort(files);
            List<FileInfo> infos = new ArrayList<>();
            for (File file : files) {
                if (showHidden || !file.isHidden()) {
                    infos.add(new FileInfo(file.getName(), newFileReference(file), LocalDateTime.of(file.lastModified()), file.length()));
                }
            }
            return infos.toArray(new FileInfo[0]);
        }

        @Implementation
        protected static void nativeImportFile(long importer, FileReference reference, String destination, CollisionOption collision,
                                               OnCompletion onCompletion, OnError onError, ProgressCallback progress) {
            CoreThread.post(() -> {
                try {
                    copy(reference, destination, collision, progress);
                    onCompletion.onCompletion();
                } catch (IOException e) {
                    onError.onError(new ErrorCode(1, 0L));
                }
            });
        }

        @Implementation
        protected static void nativeImportFileToMemory(long importer, FileReference reference, OnReceived<byte[]> onReceived,
                                                       OnError onError, ProgressCallback progress) {
            CoreThread.post(() -> {
                try {
                    File source = fileOf(reference);
                    progress.progressCallback(reference, source.length(), 0);
                    byte[] data = Files.readAllBytes(source.toPath());
                    progress.progressCallback(reference, data.length, data.length);
                    onReceived.onReceived(data);
                } catch (IOException e) {
                    onError.onError(new ErrorCode(1, 0L));
                }
            });
        }

        @Implementation
        protected static void nativeImportFiles(long importer, FileReference[] references, String destination, CollisionOption collision,
                                                OnFileCompletion onCompletion, OnFileError onError, ProgressCallback progress) {
            CoreThread.post(() -> {
                for (FileReference reference : references) {
                    try {
                        copy(reference, destination, collision, progress);
                        onCompletion.onFileCompletion(reference);
                    } catch (IOException e) {
                        onError.onFileError(reference, new ErrorCode(1, 0L));
                    }
                }
            });
        }

        @Implementation
        protected static boolean nativeDeleteFile(long importer, FileReference reference) {
            return fileOf(reference).delete();
        }

        private static void copy(FileReference reference, String destination, CollisionOption collision, ProgressCallback progress) throws IOException {
            File source = fileOf(reference);
            File target = new File(destination, source.getName());
            if (collision == CollisionOption.SKIP && target.exists()) {
                return;
            }
            long total = source.length();
            progress.progressCallback(reference, total, 0);
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            progress.progressCallback(reference, total, total);
        }
    }
}
