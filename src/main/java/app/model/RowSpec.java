/*
 * Lists the row kinds a floating window can show, one constant per kind.
 */
package app.model;

/**
 * The kind of a row in a floating window.
 */
public enum RowSpec {
    CPU, MINCPUBW, CPUBW, LLCBW, M4M, GPU, GPUBW, MEM, SWAP, TEMP, BATTERY, CURRENT, FPS, PROCESS
}
