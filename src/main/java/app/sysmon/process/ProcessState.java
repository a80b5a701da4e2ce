package app.sysmon.process;

/**
 * A process's state, held by ProcessInfo and not parcelled with it; nothing sets one yet.
 */
public class ProcessState {
}
