// Stand-in for the ads SDK's database task interface (the SDK is not served here).
package y4;

public interface ap1 {
    Object insertAndSchedule(Object database);
}
