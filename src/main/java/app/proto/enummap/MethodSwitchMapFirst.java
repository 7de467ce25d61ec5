package app.proto.enummap;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

/**
 * Fills, once at class initialization, a public table indexed by
 * GeneratedMessageLite.MethodToInvoke ordinals whose entries are case numbers 1 through 7, one per
 * listed constant. A switch over that enum can read table[constant.ordinal()] and branch on the
 * stored number.
 */
public abstract class MethodSwitchMapFirst {
  public static final int[] $SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke;

  static {
    // An array as long as values() covers every ordinal, and slots left unassigned stay 0, which
    // matches none of the numbered cases.
    int[] switchMap = new int[GeneratedMessageLite.MethodToInvoke.values().length];
    // Publishing the array into the final field first means the later writes, whether through
    // switchMap or the field, fill the same object.
    $SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke = switchMap;

    // A NoSuchFieldError from one constant is caught and ignored, so only that entry stays 0 while
    // the other six are still set; for example, if NEW_BUILDER were missing, its slot would hold 0
    // and the rest 1 and 3 to 7.
    try {
      switchMap[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }

    try {
      $SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }

    try {
      $SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] =
          3;
    } catch (NoSuchFieldError e) {
    }

    try {
      $SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()]
          = 4;
    } catch (NoSuchFieldError e) {
    }

    try {
      $SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }

    try {
      $SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke[
          GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }

    try {
      $SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke[
          GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal
      ()] = 7;
    } catch (NoSuchFieldError e) {
    }
  }
}
