// Stand-in for the rate dialog library: told of a rating at or below the upper bound.
package a.a.a;

public interface e_2 {
    void a(int rate);
}
