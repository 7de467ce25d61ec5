/*
 * Recomposition callback with two targets, chosen by which constructor built it. The
 * ImageDetailsBottomMenuView constructor fixes kind 0 and redraws UploadRow. The
 * ConnectCameraTutorialFragment constructor fixes kind 1 and redraws cameraTypeButton. The two int
 * fields swap roles between kinds, so each must be read per kind rather than by name.
 */
package app.imagedetails;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.ui.ConnectCameraTutorialFragment;
import com.zentetor.onelib.ui.imagedetails.ImageDetailsBottomMenuView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UploadRowComposable implements Function2 {

    public final int kind;
    public final Object target;
    public final Object extra;
    /**
     * Kind 0: the changed flags. Kind 1: a plain int argument for cameraTypeButton.
     */
    public final int firstValue;
    public final boolean flag;
    /**
     * Kind 0: a fifth int passed to UploadRow after the flags. Kind 1: the changed flags.
     */
    public final int secondValue;

    public UploadRowComposable(ImageDetailsBottomMenuView imageDetailsBottomMenuView, boolean flag, Function0 function, int firstValue, int secondValue) {
        this.kind = 0;
        this.target = imageDetailsBottomMenuView;
        this.flag = flag;
        this.extra = function;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0:
                ImageDetailsBottomMenuView imageDetailsBottomMenuView = (ImageDetailsBottomMenuView) this.target;
                Function0 uploadAction = (Function0) this.extra;
                Composer uploadRowComposer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // With firstValue 4 the flags become 5 before normalising, while secondValue goes
                // through untouched.
                int uploadRowFlags = RecomposeScopeImplKt.updateChangedFlags(this.firstValue | 1);
                imageDetailsBottomMenuView.UploadRow(this.flag, uploadAction, uploadRowComposer, uploadRowFlags, this.secondValue);
                return Unit.INSTANCE;
            default:
                ConnectCameraTutorialFragment connectCameraTutorialFragment = (ConnectCameraTutorialFragment) this.target;
                RowScope rowScope = (RowScope) this.extra;
                Composer cameraTypeComposer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                int cameraTypeFlags = RecomposeScopeImplKt.updateChangedFlags(this.secondValue | 1);
                connectCameraTutorialFragment.cameraTypeButton(rowScope, this.firstValue, this.flag, cameraTypeComposer, cameraTypeFlags);
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind 1 constructor. It stores the RowScope in extra and the flags in secondValue, the
     * reverse of how kind 0 uses the int fields.
     */
    public UploadRowComposable(ConnectCameraTutorialFragment connectCameraTutorialFragment, RowScope rowScope, int firstValue, boolean flag, int secondValue) {
        this.kind = 1;
        this.target = connectCameraTutorialFragment;
        this.extra = rowScope;
        this.firstValue = firstValue;
        this.flag = flag;
        this.secondValue = secondValue;
    }
}
