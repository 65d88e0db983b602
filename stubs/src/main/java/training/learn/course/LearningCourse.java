package training.learn.course;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Host stand-in: a course of the lesson framework: its modules, and the tips each lesson shows. */
public interface LearningCourse {
  Collection<IftModule> modules();

  default Map<String, List<String>> getLessonIdToTipsMap() {
    return Map.of();
  }
}
