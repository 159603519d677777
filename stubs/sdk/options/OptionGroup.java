package options;

/** Stand-in for the option type PlaceholderKey implements, which nothing in the tree defines. */
public class OptionGroup {
    public interface Option {
    }
}
