package unnamed;

/** Stand-in for the ads SDK's request option (see AdSettings). */
public enum AdConfigOption {
    DEFAULT
}
