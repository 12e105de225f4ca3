package MINOVEX.ver1;

/** A code module of the app: nothing calls a member of it. */
public class shake {
}
