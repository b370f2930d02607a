package com.valbetor.installer;

/** Resource class without entries. */
public final class EmptyHolder {
}
