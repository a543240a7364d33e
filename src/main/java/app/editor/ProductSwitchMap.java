package app.editor;

import base.KindValue;
import model.Kind;

public abstract class ProductSwitchMap {
  // Maps Kind ordinals to the case labels of a switch over Kind.
  public static final int[] $SwitchMap$model$Kind;

  static {
    int[] map = new int[Kind.values().length];
    try {
      KindValue mapped = Kind.MAPPED;
      map[3] = 1;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$model$Kind = map;
  }
}
